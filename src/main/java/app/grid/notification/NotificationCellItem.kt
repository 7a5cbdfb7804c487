/*
 * Shows one notification as a grid cell. Its label is built lazily from the notification, and taps
 * are passed back to the notification together with its table. Identity is full notification
 * equality, while content matching uses only the id.
 */
package app.grid.notification

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.renmetix.uprevent.R
import app.agenda.ViewContext
import app.channel.model.ContentNotification2
import app.content.ui.list.NotificationsTable
import app.core.model.CardStyle
import app.core.model.Icon
import e.a.a.grid.CellItem
import kotlinx.coroutines.Dispatchers

class NotificationCellItem(
        private val notification: ContentNotification2,
        context: ViewContext,
        private val table: NotificationsTable
) : CellItem(context, null) {

    private val notificationContext = BubbleTheme(this.context)
    private val arrowStyle = Icon.DROP_RIGHT_ARROW

    /**
     * Unconfined runs the builder in whatever thread first observes it. A null attributed text
     * becomes an empty spannable, so the label is never null.
     */
    val labelText: LiveData<Spannable> = liveData(Dispatchers.Unconfined) {
        emit(notification.getAttributedText(context, viewModel) ?: SpannableString(""))
    }

    var isLabelLoaded = false

    override fun createViewModel(): CardStyle {
        return BubbleTheme(context)
    }

    override fun getViewType(): Int = R.layout.notification_cell_item

    /**
     * This uses the notification's own equality, which is stricter than the id-only check in
     * hasSameContent.
     */
    override fun isSameAs(other: CellItem): Boolean {
        return other is NotificationCellItem && notification == other.notification
    }

    override fun hasSameContent(other: CellItem): Boolean {
        return other is NotificationCellItem && notification.id == other.notification.id
    }

    /**
     * The notification decides what a tap does, using the view, the context and the owning table.
     */
    override fun onClick(view: View) {
        notification.handleSelect(view, context, table)
    }
}
