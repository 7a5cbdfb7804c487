package app.channel.dao;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.channel.bundle.ArticleBundle;
import app.channel.model.TimelineArticle;

import java.util.Date;
import java.util.List;

/**
 * Room data access for the Article table, keyed by (id, channelId, channelCategory).
 */
public interface ChannelDao {
  /** Stores the articles; one already stored under the same key is replaced. */
  void insertAll(List<TimelineArticle> articles);

  /** The stored article with its source, its tags and its author's profile, or null. */
  ArticleBundle findBundle(long id, long channelId, String channelCategory);

  /** Whether an article with the id is stored, in any channel. */
  boolean articleExists(long articleId);

  /** The articles a query over the Article table selects (article.* rows), each with its source. */
  List<ArticleBundle> findArticles(SupportSQLiteQuery query);

  /** The newest mdate of the channel's articles, or null when it holds none. */
  Date maxMdate(long channelId, String channelCategory);

  /** How many articles the channel holds. */
  int countArticles(long channelId, String channelCategory);

  /** The channel's first article in sort order, or null when it holds none. */
  ArticleBundle findFirstSorted(long channelId, String channelCategory);

  /** The stored articles with this link, in any channel. */
  List<ArticleBundle> findByLink(String link);

  /** A stored article with this id, in any channel, or null. */
  ArticleBundle findById(long articleId);

  /** The article with this id stored under the channel with this id, or null. */
  ArticleBundle findByIdAndChannel(long articleId, long channelId);
}
