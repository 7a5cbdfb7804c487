/*
 * Models one notification: id, type, creation date, optional channel and article ids, read flag,
 * payload maps and a count. Its open hooks supply text, icon, date and the tap action, and
 * subclasses override them. The base class gives no text, a generic notifications icon and the
 * date formatted from `cdate`. When the notification is selected, it asks the app's notification
 * centre to mark it read on a background coroutine.
 */
package app.channel.model

import android.text.Spannable
import android.view.View
import app.agenda.ViewContext
import app.content.ui.list.NotificationsTable
import app.core.model.CardStyle
import app.core.model.Icon
import app.core.model.Icon2
import app.core2.DateFormatter
import app.notification.content.NotificationType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

open class ContentNotification2(
    val id: Long,
    val type: NotificationType,
    val cdate: Date,

    val channelId: Long? = null,
    val articleId: Long?,
    val read_status: Boolean = false,

    val data: Map<String, Any>?,
    val aggregation: Map<String, Any>? = null,
    val count: Int = 1
) {

    /**
     * The base version returns null, so only subclasses that override this produce text. It
     * suspends, so an override may load data first.
     */
    open suspend fun getAttributedText(
        context: ViewContext,
        style: CardStyle
    ): Spannable? {
        return null
    }

    /**
     * Works like `getAttributedText`, but for a grouped entry, where the caller passes `count`.
     */
    open suspend fun getAttributedTextForGroup(
        context: ViewContext,
        count: Int,
        style: CardStyle
    ): Spannable? {
        return null
    }

    open suspend fun getIconImage(context: ViewContext): Icon2 {
        // Types with no icon of their own fall back to the generic notifications icon.
        return Icon.NOTIFICATIONS.createIconRef()
    }

    /**
     * This is formatted anew from `cdate` on each read, not cached.
     */
    open val formattedDate: String
        get() = DateFormatter.format(cdate)

    open fun handleSelect(
        view: View,
        context: ViewContext,
        table: NotificationsTable?
    ) {
        // GlobalScope ties the coroutine to no view lifecycle, so `handleSelect` returns before
        // the mark-as-read call runs.
        GlobalScope.launch {
            val notificationCenter =
                context.rootContext.config.notificationCenter
            // Mark this notification as read
            notificationCenter.markNotificationsAsRead(listOf(this@ContentNotification2))
        }
    }

    companion object
}

/** The app model's notification centre, under the name this file reads it by. */
private val app.core.CoreApplicationModel.notificationCenter get() = getNotificationCenter()
