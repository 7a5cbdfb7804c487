/*
 * Re-enqueues article post work. For each WorkInfo, it loads the timeline articles stored under
 * that work's id and builds a new reporter post request from them. It then enqueues that request
 * and relinks the articles to the new work id. All changed rows are saved in one updateAll after
 * the loop.
 */
package app.reporter.worker

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.channel.model.TimelineArticle
import app.ui.util.getAppComponents
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody

internal suspend fun retryFailedArticlePostRequests(appContext: Context, works: List<WorkInfo>) {
    val db = appContext.getAppComponents().database
    val updatedArticlesRelationships = mutableListOf<TimelineArticle>()
    works.forEach { work ->
        // Get the article-sources entries associated with this work request
        val articleSources: List<TimelineArticle> =
            db.getFeedDao().getByRequestId(work.id.toString())
        // Work with no stored articles is skipped, so no request is made for it.
        if (articleSources.isEmpty()) {
            return@forEach
        }
        // Prepare a base reporter-post request for this article
        val sourceArticle = articleSources.first()
        // The post uses the first row's content but the distinct source ids of all rows.
        val sourceIds = articleSources.map { it.sourceId }.distinct()
        val categoryIds: List<String> = db.getCacheDao().getCategoryIds(
            sourceArticle.id,
            sourceArticle.channelId,
            sourceArticle.channelCategory
        )
        val taskId = work.outputData.getString("ARTICLE_ID")
        val postArticle = ReporterPostArticle(
            title = sourceArticle.title,
            content = sourceArticle.content,
            author = sourceArticle.authorName.orEmpty(),
            meta = sourceArticle.meta,
            media = sourceArticle.media)
        val postRequestBody = ReporterPostRequestBody(postArticle, sourceIds, categoryIds)
        val workRequest = buildArticleRequest(postRequestBody, taskId)
        // Rows are relinked to the new request's id, so a later lookup by request id finds them
        // under the new work.
        val updatedArticleSources = articleSources.map { it.copy(workUUID = workRequest.id.toString()) }
        updatedArticlesRelationships += updatedArticleSources
        WorkManager.getInstance(appContext).enqueue(workRequest)
    }
    // The database is written only when at least one request was enqueued.
    if (updatedArticlesRelationships.isNotEmpty()) {
        db.getFeedDao().updateAll(updatedArticlesRelationships)
    }
}
