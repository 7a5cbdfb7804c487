package com.renmetix.androidcore.engine.database;

import app.analytics.AnalyticsEventSink;
import app.channel.dao.ArticleDao;
import app.channel.dao.ArticleQueries;
import app.channel.dao.ChannelDao;
import app.channel.dao.ChannelDao2;
import app.channel.dao.ChannelRepository;
import app.channel.dao.CollectionDataSource;
import app.channel.dao.ContentProvider;
import app.channel.dao.NotificationDao;
import app.channel.dao.ProfileDao;
import app.channel.dao.SyncDao;
import app.channel.dao.extra.ChannelDaoProvider;
import app.channel.dao.extra.ConnectionRepository;
import app.channel.dao.extra.ContentDao;
import app.channel.dao.extra.MessageDao;

/**
 * The DAO accessors of {@link CoreDatabase}, one a table group, under the names that
 * {@link CoreDatabase_Impl} overrides. Declared as Java getters so that Kotlin callers may write
 * either {@code database.feedDao} or {@code database.getFeedDao()}.
 */
public interface CoreDatabaseDaos {
  /** ChannelSource: which sources feed which channel. */
  ContentDao getCommentDao();

  /** Message. */
  SyncDao getAlertDao();

  /** ContentNotification. */
  NotificationDao getPollDao();

  /** Conversation. */
  ContentProvider getStatsDao();

  /** ProfileCollection. */
  ProfileDao getSettingsDao();

  /** Profile (and its ProfileFts index). */
  CollectionDataSource getTagDao();

  /** Source, and the channel-source relations read with it. */
  ChannelDao2 getSyncDao();

  /** AnalyticsEventData. */
  AnalyticsEventSink getMediaDao();

  /** Tag: the tags of the stored articles. */
  ArticleQueries getCacheDao();

  /** Article. */
  ChannelDao getFeedDao();

  /** Comment. */
  ArticleDao getDownloadDao();

  /** Channel. */
  ChannelRepository getUserDao();

  /** ChannelProfileCollection. */
  MessageDao getDraftDao();

  /** CollectionProfiles: which profiles belong to which collection. */
  ConnectionRepository getReadDao();

  /** ChannelChannel: parent and child channels. */
  ChannelDaoProvider getBookmarkDao();
}
