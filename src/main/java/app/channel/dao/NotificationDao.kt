package app.channel.dao

import androidx.lifecycle.LiveData
import app.channel.group.ContentGroup
import app.channel.model.ContentNotification2

/**
 * Room data access for the ContentNotification table (the notification centre's entries).
 */
interface NotificationDao {
    suspend fun insertAll(entities: List<ContentNotification2>)

    suspend fun updateAll(entities: List<ContentNotification2>)

    fun observeNewArticlesForChannel(channelId: Long): LiveData<List<ContentNotification2>>

    suspend fun getNewArticlesForChannel(channelId: Long): List<ContentNotification2>

    suspend fun getArticleNotifications(): List<ContentNotification2>

    suspend fun getUnreadNotifications(): List<ContentNotification2>

    suspend fun getNewArticlesByArticle(articleId: Long): List<ContentNotification2>

    fun observeReplyAggregates(articleId: Long): LiveData<List<ContentNotification2>>

    suspend fun getReplyAggregates(articleId: Long): List<ContentNotification2>

    fun observeCommentAggregates(articleId: Long): LiveData<List<ContentNotification2>>

    suspend fun getCommentAggregates(articleId: Long): List<ContentNotification2>

    suspend fun getCommentAndReplyAggregates(articleId: Long): List<ContentNotification2>

    fun observeUnreadCountForChannels(channelIds: List<Long>): LiveData<Int>

    fun observeUnreadCount(): LiveData<Int>

    suspend fun getAllIds(): List<Long>

    /** The ids of the stored notifications, as [getAllIds]. */
    suspend fun getAllNotificationIds(): List<Long>

    fun observeSummaries(): LiveData<List<ContentGroup>>

    suspend fun deleteByIds(ids: List<Long>)
}
