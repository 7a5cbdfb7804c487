/*
 * Keeps a local notification table in step with incoming notification lists, converts platform
 * notifications into stored ContentNotification2 rows, and marks rows as read while queueing an
 * analytics event that lists the read ids. storeNotifications compares the incoming ids with the
 * stored ids, then deletes and inserts in one transaction, using toContentNotification to build
 * the rows it inserts. refresh goes through the shared mutex and only fetches articles that stored
 * notifications point at but the feed lacks. Each mark method reads its rows from the DAO and
 * passes them to markNotificationsAsRead.
 */
package app.notification.center

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import app.action.toDate
import app.analytics.Analytics
import app.analytics.AnalyticsEventData
import app.channel.dao.NotificationDao
import app.channel.model.ContentNotification2
import app.json.findPath
import app.notification.content.NewArticleNotification
import app.notification.content.NewCommentNotification
import app.notification.content.NewCommentReplyNotification
import app.notification.content.NotificationType
import e.a.a.b.timeline.TimelineClient
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.notifications.platform.json.ContentNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.TimeZone

class NotificationCenterClient(
    val service: NotificationCenterApi,
    private val database: CoreDatabase,
    private val timelineClient: TimelineClient,
    private val analytics: Analytics,
    val context: Context,
) {
    /**
     * Read from the database on first use only. storeNotifications still reads its id list through
     * database.notificationDao directly.
     */
    private val notificationDao: NotificationDao by lazy {
        database.notificationDao
    }

    // Serializes the work run through locked()
    private val mutex = Mutex()

    var requestToken: String? = null

    /**
     * Runs refreshLocked under the mutex, so a refresh never overlaps another block passed to
     * locked.
     */
    suspend fun refresh(forceRefresh: Boolean = true) = locked {
        refreshLocked(forceRefresh)
    }

    /**
     * kotlinx Mutex is not reentrant, so calling locked from inside a block that is already
     * running under it would suspend forever.
     */
    suspend fun locked(block: suspend () -> Unit) {
        mutex.withLock { block() }
    }

    suspend fun loadMissingContent() {
        // Each returned row must carry an articleId, because a null one throws at the !! below.
        val ensureArticles = notificationDao.getNotificationsForContent()
        val dao = database.feedDao

        val missingNotifications = ensureArticles.filter {
            !dao.articleExists(it.articleId!!)
        }

        // Maps each missing article id to the distinct channel ids that refer to it. For example,
        // rows (A1, C5), (A1, C5) and (A2, no channel) fold into {A1: [C5], A2: []}.
        val articles = mutableMapOf<Long, MutableList<Long>?>()

        val missingArticles = missingNotifications
            .fold(articles) { m, n ->
                if (!m.containsKey(n.articleId!!)) {
                    m[n.articleId!!] = mutableListOf()
                }

                n.channelId?.let {
                    m[n.articleId]
                        ?.let { articleIds ->
                            if (!articleIds.contains(it)) {
                                articleIds.add(it)
                            }
                        }
                }

                m
            }

        if (missingArticles.isNotEmpty()) {
            // The cast holds because every key was given a list when it was first added, so no
            // value is null.
            timelineClient.loadArticles(missingArticles.mapValues { it.value as List<Long> })
        }
    }

    suspend fun markNotificationsAsRead(notifications: List<ContentNotification2>) {
        withContext(Dispatchers.IO) {
            // An empty input returns before any database write or analytics event.
            if (notifications.isEmpty()) return@withContext

            notificationDao.updateNotifications(
                notifications.map {
                    // Each row is copied with read_status set to true and every other field kept,
                    // then written back as an update.
                    ContentNotification2(
                        id = it.id,
                        type = it.type,
                        cdate = it.cdate,
                        channelId = it.channelId,
                        articleId = it.articleId,
                        read_status = true,
                        data = it.data,
                        aggregation = it.aggregation,
                        count = it.count
                    )
                }
            )

            // Collect the notification ids together with the ids of their aggregated notifications
            val readIds = notifications.fold(mutableListOf<Long>()) { ids, notification ->
                ids.apply {
                    // For example, notification 7 whose aggregation lists notifications [3, 4]
                    // adds 7, 3 and 4. Duplicates across notifications are not removed.
                    val idList = mutableListOf(notification.id)

                    notification.aggregation?.let { aggr ->
                        findPath(
                            aggr,
                            "notifications"
                        ).valueAs<List<Long>>()?.also { idList.addAll(it) }
                    }

                    addAll(idList)
                }
            }

            try {
                // The ids are embedded through List.toString, so [7, 3, 4] appears as a JSON
                // number array.
                val payload = """
            "data": {
              "readIds": $readIds
            }
          """.trimIndent()

                // tz is the default zone's current offset converted from milliseconds to minutes
                // with its sign flipped. For example, UTC+2 gives 7200000 / 60000 = 120, which
                // becomes -120.
                val event = AnalyticsEventData(
                    0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "readNotifications",
    "online": "{online}",
${payload.prependIndent("    ")}
  }
""".trimIndent()
                )

                analytics.add(event, true)
            } catch (error: Throwable) {
                // A failure here only loses the event. The read flags written above stay in the
                // database.
                Log.e("NotificationCenter", "Error syncing events", error)
            }
        }
    }

    private suspend fun refreshLocked(forceRefresh: Boolean) {
        loadMissingContent()
    }

    /**
     * The incoming list is treated as the full current set. For example, stored ids {1, 2, 3} and
     * incoming {2, 3, 4} delete 1 and insert 4, and rows 2 and 3 are left as they are. An empty
     * list deletes every stored row.
     */
    suspend fun storeNotifications(notifications: List<ContentNotification>) {
        val currentIds = database.notificationDao.getAllNotificationIds()

        val deletedIds = currentIds.filterNot { current -> notifications.any { it.notificationId == current } }

        // Notifications whose conversion returns null are dropped here, so they are neither
        // inserted nor kept out of deletedIds.
        val insertable = notifications.filterNot { currentIds.contains(it.notificationId) }
            .mapNotNull { it.toContentNotification() }

        // The transaction applies the delete and the insert together, so readers never see only
        // one of them.
        database.withTransaction {
            if (deletedIds.isNotEmpty()) {
                notificationDao.deleteNotificationsById(deletedIds)
            }

            if (insertable.isNotEmpty()) {
                notificationDao.insertNotifications(insertable)
            }
        }
    }

    private fun ContentNotification.toContentNotification(): ContentNotification2? {
        // The type is matched only against the keys of the first three NotificationType entries in
        // declaration order, and any other type yields null.
        return when(NotificationType.values().take(3).firstOrNull { it.key == type }) {
            NotificationType.NEW_ARTICLE -> {
                // A missing field returns null for the whole notification. Ids arrive as strings,
                // and toLong throws on text that is not a number.
                NewArticleNotification(
                    id = notificationId,
                    articleId = findPath(data, "articleId").valueAs<String>()?.toLong() ?: return null,
                    channelId = findPath(data, "channelId").valueAs<String>()?.toLong() ?: return null,
                    cdate = findPath(data, "cdate").valueAs<String>()?.toDate() ?: return null,
                    isViewed = this.viewed ?: false,
                    data = this.data
                )
            }

            NotificationType.NEW_COMMENT -> {
                val articleId = findPath(data, "articleId").valueAs<String>()?.toLong() ?: return null
                // The comment id is only validated, it is not stored
                findPath(data, "latest.commentId").valueAs<String>()?.toLong() ?: return null
                // The date comes from latest.cdate, not from a top-level cdate as in the
                // new-article case.
                val cdate = findPath(data, "latest.cdate").valueAs<String>()?.toDate() ?: return null
                // Each notification in the aggregation is replaced by its id before the
                // aggregation is stored, and count is read from data.count inside the resolved
                // map.
                val resolvedAggregation = aggregation.resolveNotifications()
                NewCommentNotification(
                    id = notificationId,
                    articleId = articleId,
                    cdate = cdate,
                    isViewed = this.viewed ?: false,
                    data = this.data,
                    aggregation = resolvedAggregation,
                    count = resolvedAggregation
                        ?.let { findPath(it, "data.count").intValue() }
                )
            }

            NotificationType.NEW_COMMENT_REPLY -> {
                val articleId = findPath(data, "articleId").valueAs<String>()?.toLong() ?: return null
                // The comment and parent ids are only validated, they are not stored
                findPath(data, "latest.commentId").valueAs<String>()?.toLong() ?: return null
                findPath(data, "latest.parentId").valueAs<String>()?.toLong() ?: return null
                // As in the comment case, the date is taken from the latest entry and count is
                // read from the count path of the resolved aggregation.
                val cdate = findPath(data, "latest.cdate").valueAs<String>()?.toDate() ?: return null
                val resolvedAggregation = aggregation.resolveNotifications()
                NewCommentReplyNotification(
                    id = notificationId,
                    articleId = articleId,
                    cdate = cdate,
                    isViewed = this.viewed ?: false,
                    data = this.data,
                    aggregation = resolvedAggregation,
                    count = resolvedAggregation
                        ?.let { findPath(it, "count").intValue() }
                )
            }

            else -> {
                null
            }
        }
    }

    // Replaces the aggregated notifications with their ids, when there are any
    private fun Map<String, Any>?.resolveNotifications(): Map<String, Any>? {
        // For example, {"notifications": [{"id": 3.0}, {"id": 4.0}]} becomes {"notifications":
        // [3.0, 4.0]}. Ids are read as Double, and items without one are skipped. If the list is
        // missing or no item has an id, the map is returned unchanged. Each item is cast to a map,
        // so a non-map item throws.
        return this
            ?.let { findPath(it, "notifications").valueAs<List<*>>() }
            ?.mapNotNull { findPath(it as Map<String, Any?>, "id").valueAs<Double?>() }
            ?.takeIf { it.isNotEmpty() }
            ?.let { ids ->
                this?.toMutableMap()
                    ?.also { it["notifications"] = ids }
                    ?.toMap()
            } ?: this
    }

    /**
     * Fetches the notification list and stores it, as [RefreshNotificationsJob] does; the local
     * notification center notification is left shown.
     */
    suspend fun fetchNotifications() = RefreshNotificationsJob(this, false).refreshNotifications()

    suspend fun markAllNotificationsAsRead() {
        // Every unread row goes through the same update and analytics path as a selective mark.
        markNotificationsAsRead(notificationDao.getUnreadNotifications())
    }

    suspend fun markArticleNotificationsForArticleAsRead(articleId: Long) {
        markNotificationsAsRead(
            notificationDao.getArticleNotifications(articleId)
        )
    }

    suspend fun markCommentRelatedNotificationsForArticleAsRead(articleId: Long) {
        markNotificationsAsRead(
            notificationDao.getCommentRelatedNotifications(articleId)
        )
    }

    suspend fun markNewArticleNotificationsForChannelAsRead(channelId: Long) {
        markNotificationsAsRead(
            notificationDao.getNewArticleNotifications(channelId)
        )
    }

    /**
     * An error from the service is logged and not rethrown, so callers carry on as if the deletion
     * succeeded.
     */
    suspend fun acknowledgeNotifications() {
        try {
            service.deleteNotifications()
        } catch (error: Throwable) {
            Log.e("NotificationCenter", "ACK ERROR", error)
        }
    }
}
