package app.content.ui.list

import androidx.lifecycle.LiveData
import app.agenda.ViewContext
import app.channel.empty.NotificationsLayout
import app.channel.group.ContentGroup
import app.channel.model.ContentNotification2
import app.core.CoreApplicationModel
import app.table.TableItem
import app.table.TableSection

/*
 * The names the notification centre's view model, refresh job and loaders read from the view
 * context, the application model and the notifications table.
 */

/**
 * Shown outside the tabs, the notification centre syncs its notifications itself (local mode), as
 * the messenger does; inside the tabs it follows the app-wide refresh.
 */
val ViewContext.usesLocalNotifications: Boolean get() = shouldHideTabBar

/** The centre is shown in local mode: the app model's state follows, as for the messenger's screen. */
fun CoreApplicationModel.onLocalCenterShown() = setLoggedOut()

/** The centre is shown inside the tabs: the app model's state follows, as for the messenger's screen. */
fun CoreApplicationModel.onRemoteCenterShown() = setLoggedIn()

/** Refreshes the app's data, the notifications among them; the app-wide refresh state shows it. */
suspend fun CoreApplicationModel.refreshRemoteNotifications() = initiateFullRefresh()

/** The table's groups by their key (see [NotificationsTable.Companion.groupByKey]). */
fun NotificationsTable.groupByKey(data: List<ContentGroup>): Map<String, List<ContentGroup>> =
    NotificationsTable.groupByKey(this, data)

/** The stored notifications of [group] (see [NotificationsTable.Companion.loadGroupNotifications]). */
fun NotificationsTable.loadGroupNotifications(group: ContentGroup?): LiveData<List<ContentNotification2>> =
    NotificationsTable.loadGroupNotifications(this, group)

/** The section of the recent groups. */
fun NotificationsTable.getRecentHeader(): TableSection = recentHeader

/** The section of the earlier groups. */
fun NotificationsTable.getEarlierHeader(): TableSection = earlierHeader

/** Replaces the section's rows. */
fun TableSection.setItems(items: List<TableItem>) {
    this.items = items
}

/**
 * The switch-map step of a notifications table, as its [ContentGroupLoader] reads it: the table whose
 * sections the loader fills, and the layout of the table's rows.
 */
class NotificationsTableTransform(
    val table: NotificationsTable,
    val layout: NotificationsLayout
)
