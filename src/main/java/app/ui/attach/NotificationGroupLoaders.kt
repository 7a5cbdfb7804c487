package app.ui.attach

import androidx.lifecycle.MutableLiveData
import app.channel.model.ContentNotification2
import app.content.ui.list.NotificationsTable
import app.table.TableItem

/*
 * The names the loaders of a notification group row (AttachmentListCollector, IconImageCollector,
 * GroupTextCollector, CountLabelCollector, ItemSaveCollector) read from the row they work for.
 */

/** The group row whose cells a loader builds. */
typealias AttachmentOwner = NotificationGroupTableItem

/** The group row whose icon a loader resolves. */
typealias IconOwner = NotificationGroupTableItem

/** The group row whose title a loader builds. */
typealias TextOwner = NotificationGroupTableItem

/** The group row whose label a loader builds. */
typealias CountOwner = NotificationGroupTableItem

/** The table row on whose behalf a loader stores a collection membership. */
typealias SaveOwner = TableItem

/** The row a loader works for: the loaders are handed the row itself. */
internal val <T : TableItem> T.outer: T get() = this

/** The summed count of the group's notifications. */
internal val NotificationGroupTableItem.countLiveData: MutableLiveData<Int> get() = selectedCount

/** The notification at the head of the group; icon, label and title follow it. */
internal val NotificationGroupTableItem.headLiveData: MutableLiveData<ContentNotification2> get() = selectedNotification

/** Whether the group shows its single cells. */
internal val NotificationGroupTableItem.expandedLiveData: MutableLiveData<Boolean> get() = loadingFlag

/** The rotation of the group's arrow: 0 for a lone notification, otherwise -90 or 90 by [expandedLiveData]. */
internal val NotificationGroupTableItem.offsetLiveData: MutableLiveData<Float> get() = spanWidth

/** The notifications table the row belongs to. */
internal val NotificationGroupTableItem.notificationsTable: NotificationsTable get() = groupTable

/** True for a row of the recent section, false for one of the earlier section. */
internal val NotificationGroupTableItem.isRecent: Boolean get() = expanded
