package app.comments

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.agenda.ArticleContext
import app.agenda.CommentNode
import app.agenda.ViewContext
import app.channel.dao.ArticleDao
import app.channel.dao.CommentDaoImpl
import app.comment.item.CommentItem
import app.core.model.CardStyle
import app.i18n.StringKey
import app.i18n.Translator
import app.notification.center.NotificationCenterClient
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams

// The services the comments screen reaches from its context, under the names it uses.

/** The UI strings in the app's language. */
internal fun ViewContext.localize(): Translator = strings()

/** The text of a string key. */
internal fun Translator.lookup(key: StringKey): String = getText(key)

/** The app's alert dialogs. */
internal fun ViewContext.dialogs(): AlertDialogHelper = root.platform.app.alerts

/** Shows [params] with no click listener. */
internal fun AlertDialogHelper.showDialog(params: AlertParams) = showDialog(params, null)

/** The notification centre, whose comment notifications the comments screen marks read. */
internal fun ViewContext.feedback(): NotificationCenterClient = root.platform.app.appModel.getNotificationCenter()

/** Whether the device has a validated network connection now. */
internal fun ViewContext.isOnline(): Boolean {
    val manager = root.platform.app.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** The article's comment count, which the screen and the toolbar show. */
internal fun ArticleContext.getCommentCount(): MutableLiveData<Int> = getCommentCountState()

/** The database the comment DAO runs on. */
internal val CommentDaoImpl.database: RoomDatabase get() = __db

/** Deletes a comment and its direct replies; returns the number of rows deleted. */
internal fun ArticleDao.deleteComment(id: Long, articleId: Long, channelId: Long, channelCategory: String?): Int {
    val db = (this as CommentDaoImpl).__db
    val stmt = db.compileStatement("DELETE FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND (id=? OR parent_id=?)")
    stmt.bindLong(1, articleId)
    stmt.bindLong(2, channelId)
    if (channelCategory == null) stmt.bindNull(3) else stmt.bindString(3, channelCategory)
    stmt.bindLong(4, id)
    stmt.bindLong(5, id)
    return stmt.use { it.executeUpdateDelete() }
}

/** The list cell of this comment, with its edit and delete actions sent to [listener]. */
internal fun CommentNode.createCommentEditor(style: CardStyle, isReply: Boolean, listener: CommentActionListener): CommentItem =
    CommentNode.`createCommentEditor$default`(this, style, isReply, listener, null, 0)
