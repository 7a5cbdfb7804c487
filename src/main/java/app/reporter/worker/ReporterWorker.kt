/*
 * Compresses and uploads a video described by a parameter map, and queues article posts as
 * WorkManager one-time requests. Before a post is enqueued, a local copy of the article is written
 * into each matching channel, tagged with the request id. The serialized body and article id
 * travel to the worker as input data. When a post fails, mapPostError turns the exception's cause
 * into a retry or a failure result.
 */
package app.reporter.worker

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.room.withTransaction
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.BackoffPolicy
import app.agenda.ArticleContext
import app.agenda.ViewContext
import app.channel.model.TimelineArticle
import app.action.BackgroundDispatchers
import app.action.MediaUtils
import app.platform.upload.PlatformVideoClient
import app.json.JsonMaps
import app.json.JsonProvider
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.timeline.json.Article
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import java.net.SocketTimeoutException
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.HttpError

class ReporterWorker
(
    appContext: Context
) {

    // Returns null without compressing anything if the url or the add-in id is missing or the url
    // cannot be parsed. Otherwise it returns the upload client's result map.
    internal suspend fun uploadVideo(params: Map<String, Any?>, client: PlatformVideoClient) : Map<String, Any?>?
    {
        var videoUri: Uri? = null
        // Defaults to false when the key is absent, and is passed straight to compressVideo.
        val deleteFile: Boolean = JsonMaps.findPath(params, "deleteMediaAfterUpload").getValue(Boolean::class.java, false) ?: false

        val mediaUri: String = JsonMaps.findPath(params, "url").getValue(String::class.java, false) ?: return null
        val uri = Uri.parse(mediaUri) ?: return null

        val vimeoAddInId = JsonMaps.findPath(params, "vimeoAddInId").getValue(String::class.java, false) ?: return null

        try {
            var videoWidth = JsonMaps.findPath(params, "w").getInt() ?: 0
            var videoHeight = JsonMaps.findPath(params, "h").getInt() ?: 0
            // Puts the larger side first. For example, w=720 and h=1280 give maxWidth 1280 and
            // maxHeight 720, so portrait and landscape videos get the same bounds. Missing sizes
            // become 0.
            val maxWidth = if (videoWidth >= videoHeight) {
                videoWidth
            } else {
                videoHeight
            }

            val maxHeight = if (videoWidth >= videoHeight) {
                videoHeight
            } else {
                videoWidth
            }

            videoUri = withContext (BackgroundDispatchers.toDispatcher(Dispatchers.Default))
            {
                MediaUtils.compressVideo(context, uri, maxWidth, maxHeight, deleteFile)
            }

            if (videoUri == null) {
                return null
            }

            return withContext (BackgroundDispatchers.toDispatcher(Dispatchers.Default))
            {
                client.uploadVideo(
                    context,
                    videoUri,
                    vimeoAddInId,
                    true
                )
            }
        } catch(e: Throwable) {
            Log.e("ReporterWorker", "Error uploading video", e)

            // videoUri is only set once compression returns, so this removes the compressed file
            // only when the upload step throws. The exception is then rethrown to the caller.
            if(videoUri != null) {
                context.contentResolver.delete(videoUri, null,null)
            }

            throw e
        }
    }

    // Set at construction and used by uploadVideo and deleteMediaUris for content resolver access.
    val context: Context = appContext

    companion object
    {
        /** Deletes the local media files a finished post has uploaded. */
        fun deleteMediaUris(reporter: ReporterWorker, uris: List<String>) = reporter.deleteMediaUris(uris)

        // The request runs CoreWorkManager only while a network is connected. With linear backoff
        // of 10000 ms, WorkManager waits about 10 s, then 20 s, then 30 s between retries.
        fun buildPostRequest(info: ReporterPostRequestBody, articleId: String?): WorkRequest {
            val adapter = JsonProvider.get().adapter(ReporterPostRequestBody::class.java)
            val bodyJson = adapter.toJson(info)

            val data = workDataOf("REQUEST_BODY" to bodyJson, "ARTICLE_ID" to articleId)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequest.Builder(CoreWorkManager::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .addTag("POST_ARTICLE")
                .setBackoffCriteria(BackoffPolicy.LINEAR,10000L, TimeUnit.MILLISECONDS)
                .build()
        }

        // Any exception is logged and swallowed, so callers never see a failure. Local rows are
        // written before the enqueue call, so an exception partway through the loop means the
        // request is not enqueued.
        suspend fun enqueueArticlePost(info: ReporterPostArticle, channelIds: List<Long>, tags: List<String>?, viewContext: ViewContext)
        {
            try {
                val currentArticle = (viewContext as? ArticleContext)?.getArticle()

                // This is null when the view is not an ArticleContext or it has no current
                // article, and the id then falls back to tempId.
                val articleId = currentArticle?.id?.toString()

                // Explicit tags take precedence, and the context's tags are used only when tags is
                // null.
                val resolvedTags = tags ?: (viewContext as? ArticleContext)?.getTags()

                val body = ReporterPostRequestBody(info, channelIds, resolvedTags)

                val request = buildPostRequest(body, articleId)

                val now = Date()

                // Non-negative id derived from the work request id
                val tempId = (request.id.mostSignificantBits and 0x7FFFFFFFFFFFFFFF).toString()

                val entityTemplate = Article(
                    id = articleId ?: tempId,
                    cdate = now,
                    mdate = now,
                    author = info.author,
                    title = info.title,
                    descr = info.content,
                    link = info.link,
                    content = info.content,
                    meta = info.meta
                )

                val hasVideo = entityTemplate.hasVideo()

                // Store a local copy of the article in every known target channel
                for(channelId in channelIds)
                {
                    // Channel ids with no matching rows are skipped. The first match supplies the
                    // template fields, and each match gets its own copy.
                    val possibleChannels = viewContext.getDatabase().userDao.getChannels(channelId)

                    if(possibleChannels.isEmpty())
                        continue

                    val channel = possibleChannels.first()

                    // The request id is stored on the row, linking the local copy to the queued
                    // work.
                    val entity = TimelineArticle.fromJson(
                        entityTemplate,
                        channelId,
                        channel.id,
                        channel.category,
                        0,
                        hasVideo,
                        viewContext.getCurrentUser()?.uid,
                        request.id.toString())

                    val database = viewContext.getDatabase()

                    // All copies for one channel id are inserted together, so either every copy is
                    // written or none is.
                    database.withTransaction {
                        val articles = possibleChannels.map {
                            entity.copy(channelId = it.id, channelCategory = it.category)
                        }

                        viewContext.getDatabase().feedDao.insertArticles(articles)
                    }
                }

                WorkManager.getInstance(viewContext.rootContext.platform.app.context).enqueue(request)
            } catch (e: Throwable) {
                Log.e("ReporterWorker", "Error", e)
            }
        }
    }

    // Strings that Uri.parse turns into null are skipped.
    fun deleteMediaUris(uris: List<String>)
    {
        for(uriString in uris)
        {
            val uri = Uri.parse(uriString)

            if(uri != null)
                context.contentResolver.delete(uri, null,null)
        }
    }

    // Only e.cause is examined, so an HttpError thrown directly with no cause ends as a plain
    // failure. A cause with code 503 retries, and code 498 fails with ERROR_CODE and ARTICLE_ID in
    // the output. Any other HTTP code, or a cause that is neither an HttpError nor a timeout,
    // fails with no data.
    fun mapPostError(e: Exception, articleId: String?): ListenableWorker.Result {
            var result: ListenableWorker.Result? = null

            Log.e("ReporterWorker", "Error posting article ", e)

            if(e.cause is HttpError) {
                val code = (e.cause as HttpError).code()
                if (code in 500..599)
                    result = ListenableWorker.Result.retry()
                else if (code == 498)
                    result = ListenableWorker.Result.failure(workDataOf("ERROR_CODE" to code, "ARTICLE_ID" to articleId))
                else
                    result = ListenableWorker.Result.failure()
            }
            else if(e.cause is SocketTimeoutException) {
                result = ListenableWorker.Result.retry()
            }

            return result ?: ListenableWorker.Result.failure()
    }

}
