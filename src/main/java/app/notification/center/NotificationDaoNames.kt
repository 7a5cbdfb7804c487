package app.notification.center

import app.channel.dao.NotificationDao
import app.channel.model.ContentNotification2
import com.renmetix.androidcore.engine.database.CoreDatabase

/** The ContentNotification DAO, under the name the notification centre reads it by. */
internal val CoreDatabase.notificationDao: NotificationDao get() = pollDao

/** Notifications tied to an article, whose content must be present locally. */
internal suspend fun NotificationDao.getNotificationsForContent(): List<ContentNotification2> =
    getArticleNotifications()

/** Unread new-article notifications of one article. */
internal suspend fun NotificationDao.getArticleNotifications(articleId: Long): List<ContentNotification2> =
    getNewArticlesByArticle(articleId)

/** Unread comment and reply aggregates of one article. */
internal suspend fun NotificationDao.getCommentRelatedNotifications(articleId: Long): List<ContentNotification2> =
    getCommentAndReplyAggregates(articleId)

/** Unread new-article notifications of one channel. */
internal suspend fun NotificationDao.getNewArticleNotifications(channelId: Long): List<ContentNotification2> =
    getNewArticlesForChannel(channelId)

internal suspend fun NotificationDao.updateNotifications(entities: List<ContentNotification2>) = updateAll(entities)

internal suspend fun NotificationDao.insertNotifications(entities: List<ContentNotification2>) = insertAll(entities)

internal suspend fun NotificationDao.deleteNotificationsById(ids: List<Long>) = deleteByIds(ids)
