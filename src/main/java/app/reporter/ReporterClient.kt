/*
 * Wraps ReporterApi calls in runWithRetry and, for deletion, coordinates WorkManager, the Room
 * database and the article loader. An article with a pending work id has that work cancelled with
 * no server call. Otherwise the server delete must produce a non-null result before any local rows
 * are removed.
 */
package app.reporter

import androidx.room.withTransaction
import androidx.work.WorkManager
import app.agenda.ArticleContext
import app.ui.util.runWithRetry
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.reporter.json.ReporterPostResponse
import java.util.UUID

class ReporterClient(private val service: ReporterApi) {

    suspend fun deleteArticle(article: ArticleContext) {

        val workUUID = article.getArticle().workUUID

        // deleteArticleFromDB is true when work was cancelled or when the remote call returned
        // non-null; a null result from the retried call skips every local change.
        val deleteArticleFromDB = if (workUUID != null) {
            // [Case 1] When the article still has pending work, cancel that work.
            val wm = WorkManager.getInstance(article.rootContext.platform.app.context)
            wm.cancelWorkById(UUID.fromString(workUUID))
            true
        } else {
            // [Case 2] Otherwise, delete the article on the remote first.
            runWithRetry {
                service.deleteArticleRemote(article.getArticle().id)
            }?.let { true } ?: false
        }

        if (!deleteArticleFromDB) return

        // Delete the article from the local database.
        val database = article.rootContext.database
        // Feed rows and the cache entry are removed in one Room transaction, so a failure in
        // either rolls back both.
        database.withTransaction {

            val articles = database.getFeedDao().getArticlesById(
                article.getArticle().id,
                article.getArticle().sourceId
            )
            database.getFeedDao().delete(articles)

            database.getCacheDao().deleteById(article.getArticle().id)
        }

        // Only the cancelled-work path goes on to reload the channel; after a remote delete the
        // method stops here.
        if (workUUID == null) return

        val channelContext = article.getChannelContext() ?: return

        // Failures here are ignored.
        runCatching {
            article.getArticleLoader().loadArticles(channelContext.channel, 24, 0)
        }
    }

    suspend fun postArticle(body: ReporterPostRequestBody): ReporterPostResponse? {
        return runWithRetry {
            service.postArticleRemote(body)
        }
    }

    suspend fun updateArticle(articleId:Long, body: ReporterPostRequestBody): ReporterPostResponse? {
        return runWithRetry {
            service.updateArticleRemote(articleId, body)
        }
    }
}
