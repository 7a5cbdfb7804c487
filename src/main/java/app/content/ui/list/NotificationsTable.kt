/*
 * Supplies the notification center table's data. sections2 observes poll summaries from the
 * database and ignores repeated equal lists. For each new list it loads content groups on a
 * background dispatcher through ContentGroupLoader with NotificationsTableTransform. The recent
 * and earlier headers are lazily built empty sections with localized titles. A group's
 * notifications can be fetched once or observed, with the DAO query picked by the group's
 * notification type. groupByKey buckets groups that share a type and target.
 */
package app.content.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.action.BackgroundDispatchers.toDispatcher as safeContext
import app.agenda.RootNode
import app.channel.model.ContentNotification2
import app.channel.group.ContentGroup
import app.i18n.StringKey
import app.notification.content.NotificationType
import app.table.TableController
import app.table.TableSection
import app.channel.empty.NotificationsLayout
import app.extensions.android.ktx.update
import kotlinx.coroutines.Dispatchers

class NotificationsTable(
    context: RootNode,
    gridStyle: NotificationsLayout
) : TableController(null, context) {

    val recentHeader by lazy {
        val text = context.strings().get(StringKey.NOTIFICATION_RECENT_HEADER_TEXT)
        TableSection(emptyList(), text, controller = this)
    }

    val earlierHeader by lazy {
        val text = context.strings().get(StringKey.NOTIFICATION_EARLIER_HEADER_TEXT)
        TableSection(emptyList(), text, controller = this)
    }

    fun setLoading(value: Boolean) {
        busy.update(value)
    }

    val columnCount = formModel.columnCount

    val sections2: LiveData<List<ContentGroup>> =
        context.database
            .pollDao
            .observeSummaries()
            .distinctUntilChanged()
            .switchMap { list ->
                liveData(safeContext(Dispatchers)) {
                    ContentGroupLoader(list, NotificationsTableTransform(this@NotificationsTable, gridStyle)).load(this)
                }
            }

    suspend fun getCurrentUnreadNotificationsCountForGroup(
        group: ContentGroup?
    ): List<ContentNotification2> {
        // A null group, or a type without a query, yields an empty list. NEW_ARTICLE requires
        // channelId and both comment types require itemId, each asserted non-null.
        val headerType = group?.type ?: return emptyList()
        return when (headerType) {
            NotificationType.NEW_ARTICLE -> {
                context.database.pollDao.getNewArticlesForChannel(group.channelId!!)
            }
            NotificationType.NEW_COMMENT_REPLY -> {
                context.database.pollDao.getReplyAggregates(group.itemId!!)
            }
            NotificationType.NEW_COMMENT -> {
                context.database.pollDao.getCommentAggregates(group.itemId!!)
            }
            else -> emptyList()
        }
    }

    companion object {
        fun groupByKey(
            table: NotificationsTable,
            data: List<ContentGroup>
        ): Map<String, List<ContentGroup>> {
            // linkedMapOf keeps buckets in first-seen order. For example, groups [article on
            // channel 5, comment on item 9, article on channel 5] give two buckets: the channel 5
            // key first, holding two groups, then the item 9 key.
            val result = linkedMapOf<String, MutableList<ContentGroup>>()
            for (element in data) {
                val key = when (element.type) {
                    // Articles are bucketed per channel and every other type per item; a null id
                    // becomes the text "null" inside the key.
                    NotificationType.NEW_ARTICLE -> "${element.type.key}/${element.channelId}"
                    else -> "${element.type.key}/${element.itemId}"
                }
                result.getOrPut(key) { mutableListOf() }.add(element)
            }
            return result
        }

        fun loadGroupNotifications(
            table: NotificationsTable,
            group: ContentGroup?
        ): LiveData<List<ContentNotification2>> {
            // This is the observable counterpart of getCurrentUnreadNotificationsCountForGroup. A
            // null group or an unsupported type gets a fixed LiveData holding an empty list, and
            // the same non-null id assertions apply.
            val headerType = group?.type ?: return MutableLiveData(emptyList())
            return when (headerType) {
                NotificationType.NEW_ARTICLE -> {
                    table.context.database.pollDao.observeNewArticlesForChannel(group.channelId!!)
                }
                NotificationType.NEW_COMMENT_REPLY -> {
                    table.context.database.pollDao.observeReplyAggregates(group.itemId!!)
                }
                NotificationType.NEW_COMMENT -> {
                    table.context.database.pollDao.observeCommentAggregates(group.itemId!!)
                }
                else -> MutableLiveData(emptyList())
            }
        }
    }
}
