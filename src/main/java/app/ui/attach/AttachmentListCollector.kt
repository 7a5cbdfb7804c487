/*
 * Turns a group's notifications into cell items emitted into a LiveData scope, while keeping the
 * holder's count, head, expanded and offset LiveData in step. A group of several items emits one
 * cell per notification. A single-item group is collapsed and emits an empty list. An empty group
 * emits an empty list and is taken out of its recent or earlier header, and that header's whole
 * section is dropped when nothing else remains.
 */
package app.ui.attach

import androidx.lifecycle.LiveDataScope
import app.channel.model.ContentNotification2 as ContentNotification
import app.grid.notification.NotificationCellItem
import app.ui.util.UiHelpers
import app.content.ui.list.getEarlierHeader
import app.content.ui.list.getRecentHeader
import app.content.ui.list.setItems

class AttachmentListCollector(
  private val items: List<ContentNotification>,
  private val owner: AttachmentOwner
) : suspend (LiveDataScope<List<NotificationCellItem>>) -> Unit {

  override suspend fun invoke(coll: LiveDataScope<List<NotificationCellItem>>) {
    val rowsHolder = owner.outer
    if (items.isNotEmpty()) {
      // The total sums each notification's count, so two items with counts 2 and 3 give 5.
      val count = items.sumBy { it.count }
      UiHelpers.assignLiveData(rowsHolder.countLiveData, count)
      UiHelpers.assignLiveData(rowsHolder.headLiveData, UiHelpers.toSubclass(items.first()))

      if (items.size > 1) {
        // The offset is -90 when the group is expanded and 90 otherwise, so a null expanded value
        // counts as collapsed.
        val offset = if (rowsHolder.expandedLiveData.value == true) -90f else 90f
        UiHelpers.assignLiveData(rowsHolder.offsetLiveData, offset)
        val attachments = items.mapIndexed { ix, ni ->
          NotificationCellItem(UiHelpers.toSubclass(ni), rowsHolder.table.context, rowsHolder.notificationsTable)
          .apply {
            // flag the last cell of the group
            if (ix == items.size - 1) {
              isLabelLoaded = true
            }
          }
        }
        coll.emit(attachments)
      } else {
        UiHelpers.assignLiveData(rowsHolder.expandedLiveData, false)
        UiHelpers.assignLiveData(rowsHolder.offsetLiveData, 0f)
        coll.emit(emptyList())
      }
    } else {
      coll.emit(emptyList())

      // group emptied, remove from notifications table
      val table = rowsHolder.notificationsTable
      if (rowsHolder.isRecent) {
        // This keeps every recent-header entry that is not compatible with this holder, which
        // removes the emptied group.
        val items = table.getRecentHeader().items.filter { !it.isCompatibleWith(rowsHolder) }
        if (items.isNotEmpty()) {
          table.getRecentHeader().setItems(items)
        } else {
          table.sectionsData.value?.let { sections ->
            UiHelpers.assignLiveData(table.sectionsData, sections.filter { !it.sameContentAs(table.getRecentHeader()) })
          }
        }
      } else {
        val items = table.getEarlierHeader().items.filter { !it.isCompatibleWith(rowsHolder) }
        if (items.isNotEmpty()) {
          table.getEarlierHeader().setItems(items)
        } else {
          table.sectionsData.value?.let { sections ->
            UiHelpers.assignLiveData(table.sectionsData, sections.filter { !it.sameContentAs(table.getEarlierHeader()) })
          }
        }
      }
    }
  }
}
