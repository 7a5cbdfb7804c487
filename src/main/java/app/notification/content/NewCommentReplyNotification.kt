/*
 * Builds the display text and icon for a notification about a new reply to a comment, and handles
 * a tap on it. Both text builders fetch the article, use its title or fall back to its
 * description, content or "Article", fill a localized template and bold the inserted values. A tap
 * starts a background coroutine that looks up the parent and reply comments in the local comment
 * store. If either is missing, it refreshes the article's comments once and looks the parent up
 * again. With a parent found, it marks the notification read and opens the article and its comment
 * thread on the main thread. Without one, it falls back to the superclass handling.
 */
package app.notification.content

import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import app.action.makeStringBold
import app.agenda.ArticleContext
import app.agenda.CommentNode
import app.agenda.ViewContext
import app.channel.dao.CommentDaoImpl
import app.content.ui.list.NotificationsTable
import app.core.model.CardStyle
import app.core.model.Icon
import app.core.model.IconImage
import app.i18n.StringKey
import app.json.valueAtPath
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messenger.notificationCenter

class NewCommentReplyNotification(
    id: Long,
    type: NotificationType = NotificationType.NEW_COMMENT_REPLY,
    cdate: Date,
    articleId: Long,
    data: Map<String, Any>,
    aggregation: Map<String, Any>?,
    isViewed: Boolean,
    count: Int? = null
) : NewCommentNotification(id, type, cdate, articleId, data, aggregation, isViewed, count ?: 1) {

    override suspend fun getAttributedText(context: ViewContext, cardStyle: CardStyle): Spannable? {
        val item = this.fetchArticle(context) ?: return null
        val itemTitle = item.article.title
        val title = if (itemTitle.isNullOrBlank()) { item.article.descr ?: item.article.content ?: "Article" } else itemTitle
        val authorNameString = this.authorName.value ?: "Unkown user"

        // The first %@ gets the author name and every later %@ gets the title, so a template with
        // two %@ markers reads author first, then title.
        var msg = context.history.getString(StringKey.NOTIFICATION_NEW_REPLY).replaceFirst("%@", authorNameString).replace("%@", title)
        var spannable = SpannableString(msg)
        spannable.makeStringBold(authorNameString)
        spannable.makeStringBold(title)
        return spannable
    }

    override fun handleSelect(view: View, context: ViewContext, table: NotificationsTable?) {
        // The work runs in GlobalScope on the IO dispatcher, so handleSelect returns at once and
        // the job is not bound to the view's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            val item = this@NewCommentReplyNotification.fetchArticle(context) ?: return@launch
            val articleAgencyItem = item.article
            val articleContext = ArticleContext.fromArticleWithSource(item, context.getRootContext())

            val db = context.getDatabase().downloadDao as CommentDaoImpl
            // First we load the parent comment (the original post that this is a reply to), and the current reply comment
            val parentId = this@NewCommentReplyNotification.data?.let({ valueAtPath(it, "latest.parentId").asDouble() })
            val parent = if (parentId == null) null else db.getCommentWithProfiles(parentId.toLong(), articleAgencyItem.id, articleAgencyItem.channelId, articleAgencyItem.channelCategory)
            val commentId = this@NewCommentReplyNotification.data?.let({ valueAtPath(it, "latest.commentId").asDouble() })
            val reply = if (commentId == null) null else db.getCommentWithProfiles(commentId.toLong(), articleAgencyItem.id, articleAgencyItem.channelId, articleAgencyItem.channelCategory)

            // A network refresh happens only when either comment is missing locally. The finally
            // block clears the loading state even when the refresh throws, and any error is logged
            // and swallowed.
            if (parent == null || reply == null) {
                try {
                    table?.setLoading(true)
                    articleContext.getAnalyticsHelper().refreshArticleComments()
                }
                catch (e: Throwable) {
                    Log.e("NotificationCenter", "Error loading article comments")
                }
                finally {
                    table?.setLoading(false)
                }
            }

            // Then we try again
            val parentCached = if (parentId == null) null else db.getCommentWithProfiles(parentId.toLong(), articleAgencyItem.id, articleAgencyItem.channelId, articleAgencyItem.channelCategory)
            // if we still didn't get the parent comment, fall back to the default selection handling
            if (parentCached == null) {
                // This superclass call runs on the IO dispatcher, not the main thread.
                super.handleSelect(view, context, table)
                return@launch
            }

            // Mark as read
            var session = context.getRootContext().config.notificationCenter()
            var notifIds = listOf(this@NewCommentReplyNotification)
            // The notification is marked read only on this path, not when the default handling is
            // used.
            session.markNotificationsAsRead(notifIds)

            // And open the comments

            val parentNode = CommentNode(parentCached.comment, parentCached.profile, articleContext)
            // Expand the article comments on the parent
            parentNode.showReplies = true

            // Open the article and then its comments on the main thread
            withContext(Dispatchers.Main) {
                // The article is selected first, and its comments are opened on the parent node
                // afterwards.
                context.createAdapter().handleSelectOnArticle(articleAgencyItem.id, articleAgencyItem.channelId, view)
                context.createAdapter().openArticleComments(view, parentNode, null)
            }
        }
    }

    override suspend fun getAttributedTextForGroup(context: ViewContext, count: Int, cardStyle: CardStyle): Spannable? {
        // A group of zero or one falls back to the single-reply text, so the plural template is
        // used only for counts of 2 or more.
        if (count <= 1) {
            return this.getAttributedText(context, cardStyle)
        }
        val item = this.fetchArticle(context) ?: return null
        val itemTitle = item.article.title
        val title = if (itemTitle.isNullOrBlank()) { item.article.descr ?: item.article.content ?: "Article" } else itemTitle
        var countStr = count.toString()
        // Every %d becomes the count and every %@ the title; for a count of 3, "3" and the title
        // are bolded.
        var msg = context.history.getString(StringKey.NOTIFICATION_NEW_REPLIES)
            .replace("%d", countStr)
            .replace("%@", title)
        var spannable = SpannableString(msg)
        spannable.makeStringBold(countStr)
        spannable.makeStringBold(title)
        return spannable
    }

    override suspend fun getIconImage(context: ViewContext): IconImage {
        return Icon.REPLY.createIconRef()
    }
}
