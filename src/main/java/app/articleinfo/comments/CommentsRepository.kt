/*
 * Keeps an article's comments in step across the local database, the analytics event cache and the
 * remote article-info service. Add, edit and delete each queue an analytics event through
 * context.cache and change local rows or counters. Failures are reported with a log line and an
 * error dialog instead of being thrown. refreshArticleComments pulls the server's list, compares
 * it with stored rows by id and checksum, and applies the difference in one transaction. Add,
 * delete and refresh all finish in updateArticleComments, which writes the new count onto the
 * article's feed rows.
 */
package app.articleinfo.comments

import android.util.Log
import androidx.room.withTransaction
import app.agenda.ArticleContext
import app.agenda.CommentNode
import app.analytics.AnalyticsEventBuilder
import app.articleinfo.ArticleInfoClient
import app.articleinfo.ArticleInfoService
import app.channel.model.Comment2
import app.checksum
import app.json.JsonProvider
import app.json.find
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.articleinfo.comments.json.Comment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CommentsRepository(private val context: ArticleContext) {
    val article = context.article
    val commentDao = context.database.downloadDao
    /**
     * Built on first use, so the service client is created only when refreshArticleComments runs.
     */
    private val apiClientLazy = lazy {
        ArticleInfoClient(context.rootContext.services.retrofit.create("https://platform.app.example/", ArticleInfoService::class.java))
    }

    suspend fun addComment(comment: String, previous: Comment2?) {
        // This read sits outside the try, so a database failure here reaches the caller instead of
        // showing the dialog.
        val lastArticle = context.database.feedDao.findArticle(article.id, article.channelId, article.channelCategory)?.article

        try {
            val event = AnalyticsEventBuilder.INSTANCE.buildCommentEvent(comment, context.currentUser?.fullName ?: "", article, previous)
            context.cache.add(event, true)

            // An unknown stored count is reset to 0 rather than incremented
            val numberOfComments = lastArticle?.numberOfComments?.plus(1) ?: 0
            updateArticleComments(article.id, numberOfComments)
        } catch (e: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            AlertDialogHelper.showDialog(context.preferences, AlertParams.forError(context.history))
        }
    }

    suspend fun deleteComment(comment: CommentNode) {
        try {
            val event = AnalyticsEventBuilder.buildDeleteCommentEvent(comment.comment, article)
            context.cache.add(event, true)
        } catch (e: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            AlertDialogHelper.showDialog(context.preferences, AlertParams.forError(context.history))
            // Returning here leaves the local rows and the count untouched when the delete event
            // could not be queued.
            return
        }

        try {
            withContext(Dispatchers.IO) {
                val c = comment.comment
                // Counted before the delete, since the rows are gone afterwards. The result is
                // subtracted from the stored count, so 7 stored with 2 deleted gives 5.
                val deleted = commentDao.countComments(c.id, c.articleId, c.channelId, c.channelCategory)
                commentDao.deleteComment(c.id, c.articleId, c.channelId)

                val lastArticle = context.database.feedDao.findArticle(article.id, article.channelId, article.channelCategory)?.article
                val numberOfComments = lastArticle?.numberOfComments?.minus(deleted) ?: 0
                updateArticleComments(c.articleId, numberOfComments)
            }
        } catch (e: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            AlertDialogHelper.showDialog(context.preferences, AlertParams.forError(context.history))
        }
    }

    suspend fun editComment(comment: String, c: Comment2, previous: Comment2?) {
        val updated = c.copy(text = comment)
        // The local row changes before the event is queued and outside the try, so a failed event
        // still leaves the new text stored.
        commentDao.updateComments(listOf(updated))

        try {
            // previous is passed only when it is a different comment from c; editing the thread
            // parent itself sends null.
            val event = AnalyticsEventBuilder.INSTANCE.buildEditCommentEvent(comment, c, context.currentUser?.fullName ?: "", article, previous.takeIf { c.id != it?.id })
            context.cache.add(event, true)
        } catch (e: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            AlertDialogHelper.showDialog(context.preferences, AlertParams.forError(context.history))
        }
    }

    suspend fun refreshArticleComments() {
        // Stops without changes when the service returns nothing or the response lacks this
        // article's comment list.
        val response = apiClientLazy.value.loadArticleComments(article) ?: return
        val comments = response.find<List<Map<String, Any?>>>("articles.${article.id}.comments") ?: return

        val commentImplicitThreads = mutableListOf<Map<String, Any?>>()

        // Flatten each top-level comment together with its nested replies
        comments.forEach {
            // Only one level of replies is read; a reply's own comments key is not followed.
            val threads = it.find<List<Map<String, Any?>>>("comments") ?: emptyList()
            commentImplicitThreads += it
            commentImplicitThreads += threads
        }

        val orphanComments = commentImplicitThreads.mapNotNull {
            // Each map is serialized again and parsed into Comment; entries that parse to null are
            // dropped by mapNotNull.
            val comment = JsonProvider.instance.adapter(Comment::class.java).fromJson(UiHelpers.toJsonMapString(it))

            comment?.let {
                // A parentId of 0 is stored as null, which marks a top-level comment. The checksum
                // hashes the parsed comment's string form, so a change to its text or flags shows
                // up as a changed row.
                Comment2(
                    articleId = article.id,
                    channelId = article.channelId,
                    channelCategory = article.channelCategory,
                    id = comment.commentId,
                    parent_id = comment.parentId.takeIf { it != 0L },
                    cdate = comment.createdDate,
                    text = comment.text,
                    uid = comment.userId,
                    author = comment.authorName,
                    deleted = comment.deleted,
                    checksum = comment.toString().checksum()
                )
            }
        }

        val storedComments = commentDao.findComments(article.id, article.channelId, article.channelCategory)
        // New or changed comments: no stored comment with the same id and checksum
        val updatedComments = orphanComments.filter { comment ->
            storedComments.none { comment.id == it.id && comment.checksum == it.checksum }
        }

        // Stored comments that the server no longer returns
        val removedComments = storedComments.filter { comment ->
            orphanComments.none { comment.id == it.id }
        }

        // Deletion and insertion share one transaction, so the whole difference is applied
        // together or not at all.
        context.database.withTransaction {
            commentDao.run {
                deleteComments(removedComments)
                insertComments(updatedComments)
            }
        }

        // The count includes replies: two top-level comments with three replies between them give
        // 5.
        updateArticleComments(article.id, orphanComments.size)
    }

    /** Writes a new comment, a reply when [reply] is the comment answered (SendCommentJob's name). */
    suspend fun postComment(text: String, reply: Comment2?) = addComment(text, reply)

    /** Changes the text of [comment]; [reply] is the thread's parent on a reply screen (SendCommentJob's name). */
    suspend fun updateComment(text: String, comment: Comment2, reply: Comment2?) = editComment(text, comment, reply)

    /**
     * Updates every feed row with this article id, skipping rows that already hold the count, so
     * an unchanged count writes an empty list.
     */
    suspend fun updateArticleComments(articleId: Long, numberOfComments: Int) {
        val feedDao = context.database.feedDao
        val feed = feedDao.findArticles(articleId)
            .filter { it.article.numberOfComments != numberOfComments }
            .map { it.article.copy(numberOfComments = numberOfComments) }
        feedDao.updateArticles(feed)
    }
}
