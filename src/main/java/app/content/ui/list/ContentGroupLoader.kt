/*
 * Splits content groups into recent and earlier sections, using DateFormatter.compare against the
 * table's columnCount as the cut-off, then publishes the resulting sections. For each keyed group
 * list, the first group's notifications are checked for any on the matching side of the cut-off.
 * Only then does the group become a table item, with notification LiveData narrowed by
 * ContentDateFilter to that same side. The section list is assigned to the table's sectionsData
 * before the input list is emitted to the scope.
 */
package app.content.ui.list

import androidx.arch.core.util.Function
import app.ui.util.Transformations
import app.channel.group.ContentGroup
import app.channel.model.ContentNotification2
import app.core2.DateFormatter
import app.table.TableItem
import app.table.TableSection
import app.ui.attach.NotificationGroupTableItem
import app.ui.util.assignLiveData
import androidx.lifecycle.LiveDataScope
import java.util.Date

class ContentGroupLoader(
    private val items: List<ContentGroup>,
    private val outer: NotificationsTableTransform
) {
    // filter 0 keeps notifications below the table's threshold, filter 1 keeps the rest
    class ContentDateFilter(private val filter: Int, private val loader: ContentGroupLoader, private val now: Date)
            : Function<List<ContentNotification2>, List<ContentNotification2>> {
        override fun apply(input: List<ContentNotification2>): List<ContentNotification2> {
            return input.filter {
                val result = (DateFormatter.compare(it.cdate, now) < loader.outer.table.columnCount)
                if (filter == 0) result else !result
            }
        }
    }

    suspend fun load(scope: LiveDataScope<List<ContentGroup>>) {
        val table = outer.table
        val layout = outer.layout
        val sections = mutableListOf<TableSection>()
        val recentItems = mutableListOf<NotificationGroupTableItem>()

        val earlierItems = mutableListOf<NotificationGroupTableItem>()

        val recentGroups = mutableListOf<ContentGroup>()
        val earlierGroups = mutableListOf<ContentGroup>()

        // One timestamp serves the group split, the notification checks and both filters, so every
        // step measures against the same moment.
        val now = Date()

        items.forEach {
            // For example, with columnCount 3 a compare result of 2 puts the group in recent,
            // while 3 or more puts it in earlier.
            if (DateFormatter.compare(it.date, now) < table.columnCount)
                recentGroups.add(it)
            else
                earlierGroups.add(it)
        }

        val recentGroupLists = table.groupByKey(recentGroups)
        val earlierGroupLists = table.groupByKey(earlierGroups)

        if (recentGroupLists.isNotEmpty()) {
            recentGroupLists.forEach { (key, groupList) ->
                val group = groupList.first()
                // Only the first group of each keyed list is consulted; the other groups in that
                // list are not read here.
                val notifications = table
                    .getCurrentUnreadNotificationsCountForGroup(group)

                val filterNotifications = notifications.filter {
                    DateFormatter.compare(it.cdate, now) < table.columnCount
                }

                // A group whose notifications all lie on the other side of the cut-off gets no
                // item, so a section can hold fewer items than it has keys.
                if (filterNotifications.isNotEmpty()) {
                    val liveData = Transformations.map(
                        table.loadGroupNotifications(group),
                        ContentDateFilter(0, this, now)
                    )

                    recentItems.add(
                        NotificationGroupTableItem(
                            key,
                            liveData,
                            layout,
                            table,
                            true
                        )
                    )
                }
            }
            // An empty header is left out, so the section list ends up with zero, one or two
            // entries.
            if (recentItems.isNotEmpty()) {
                table.recentHeader.setItems(recentItems)
                sections.add(table.recentHeader)
            }
        }

        if (earlierGroupLists.isNotEmpty()) {
            earlierGroupLists.forEach { (key, groupList) ->
                val group = groupList.first()
                val notifications = table
                    .getCurrentUnreadNotificationsCountForGroup(group)

                val filterNotifications = notifications.filter {
                    // The >= here mirrors the < used for recent groups, so each notification falls
                    // on exactly one side.
                    DateFormatter.compare(it.cdate, now) >= table.columnCount
                }

                if (filterNotifications.isNotEmpty()) {
                    val liveData = Transformations.map(
                        table.loadGroupNotifications(group),
                        ContentDateFilter(1, this, now)
                    )

                    earlierItems.add(
                        NotificationGroupTableItem(
                            key,
                            liveData,
                            layout,
                            table,
                            false
                        )
                    )
                }
            }
            if (earlierItems.isNotEmpty()) {
                table.earlierHeader.setItems(earlierItems)
                sections.add(table.earlierHeader)
            }
        }

        // Sections are assigned before the emit, and the list emitted is the unsplit input, not
        // the recent or earlier groups.
        assignLiveData(table.sectionsData, sections)
        scope.emit(items)
    }
}
