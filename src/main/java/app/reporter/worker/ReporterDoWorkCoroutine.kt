/*
 * Uploads the local images and videos of an article, then posts the article or updates an existing
 * one, and stores the returned article locally. The article id and the serialized request body
 * come from the worker input. Each media entry is either kept, replaced by its upload result or
 * dropped, and the request is rebuilt with the new media JSON before it is sent. After the server
 * answers, rows stored by an earlier run of the same worker are removed, the article and its tags
 * are stored once per matching channel, and the queued local files are deleted. Upload and send
 * errors become the result of reporter.mapPostError, while a missing body, a failed upload, an
 * empty response or cancellation before sending return failure.
 */
package app.reporter.worker

import android.net.Uri
import android.util.Log
import androidx.room.withTransaction
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.core2.RetrofitFactory
import app.core2.WrappedException
import app.core.engine.article.element.ArticleElement
import app.article.element.MediaItem
import app.article.element.MediaType
import app.platform.upload.PlatformImageUploader
import app.platform.upload.PlatformService
import app.platform.upload.PlatformVideoClient
import app.channel.model.ArticleTag
import app.channel.model.TimelineArticle
import app.reporter.ReporterApi
import app.reporter.ReporterClient
import app.json.JsonProvider
import app.json.mapType
import app.json.valueAt
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive

/**
 * Holds the worker and its parameters; doWork takes the context, the video upload, the error
 * mapping and the worker id from them.
 */
internal class ReporterDoWorkCoroutine(
  private val reporter: ReporterWorker,
  private val workerParams: WorkerParameters
) {
  /** Uploads the local media of the post, sends the post and stores the returned article per channel */
  suspend fun doWork(scope: CoroutineScope): ListenableWorker.Result {
    // get context and input data
    val context = reporter.context
    // A null id means a new article is posted; otherwise the article with this numeric id is
    // updated.
    val articleId = workerParams.inputData.getString("ARTICLE_ID")
    val bodyString = workerParams.inputData.getString("REQUEST_BODY")

    /** Deserialize request body */
    val reporterRequest = if (bodyString != null) {
      // A missing body leaves the request null, which fails the job at the check below.
      JsonProvider.get().adapter(ReporterPostRequestBody::class.java).fromJson(bodyString)
    } else null

    // check that reporterRequest is not null
    if (reporterRequest == null) {
      return ListenableWorker.Result.failure()
    }

    /** Setup platform services */
    val appComponents = UiHelpers.appComponents(reporter.context)
    val retrofitFactory: RetrofitFactory = appComponents.let { components ->
      RetrofitFactory.build2(
        components.accessTokenRepository,
        components.authenticationClient,
        components.platformParamsInjector
      )
    }
    // Both providers are lazy, so no platform service is created when no local image or video is
    // uploaded.
    val mediaUploadProvider by lazy { PlatformImageUploader(retrofitFactory.create("https://social.example/", PlatformService::class.java)) }
    val videoPostProvider by lazy { PlatformVideoClient(retrofitFactory.create("https://social.example/", PlatformService::class.java)) }

    /** Upload local media and collect the resulting json */
    val pathQueue = ArrayList<String>()
    // Holds the final media entries in input order; this list replaces the request's media JSON.
    val meta = ArrayList<Map<String, Any?>>()

    // Media JSON that cannot be parsed is logged and treated as an empty list, so the article is
    // still sent, with no media.
    runCatching {
      JsonProvider.get().adapter<Any>(Types.newParameterizedType(List::class.java, mapType))
        .fromJson(reporterRequest.article.media) as List<Map<String, Any?>>?
    }.onFailure { Log.w("Intrinsics", "Error caught", it) }
      .getOrNull()
      .orEmpty()
      .forEach { media ->
        if (!scope.isActive) return@forEach

        // An entry without a string url is dropped from the sent media.
        val url = media.valueAt("url").asType(String::class.java, false) ?: return@forEach

        // media that is not local is kept as it is
        if (!(media.valueAt("isLocal").asType(Boolean::class.javaObjectType, false) ?: false)) {
          // A missing isLocal counts as false, so the entry is sent unchanged.
          meta.add(media)
          return@forEach
        }
        // A local entry without a type is dropped.
        val typeName = media.valueAt("type").asType(String::class.java, false) ?: return@forEach
        val mediaType = MediaType.fromName(typeName)

        // null means the upload failed, an empty map means there is nothing to add
        val uploaded: Map<String, Any?>? = when (mediaType) {
          // The path is queued before the upload, so that when the upload succeeds the file is
          // deleted after the post.
          MediaType.IMAGE -> try {
            val shouldDelete = media.valueAt("deleteMediaAfterUpload").asType(Boolean::class.javaObjectType, false) ?: false
            if (shouldDelete) pathQueue.add(url)
            Uri.parse(url)?.let { uri ->
              (mediaUploadProvider.uploadImage(uri, context, shouldDelete) as? MutableMap<String, Any?>)?.let { image ->
                if (media.containsKey("featured")) {
                  // The featured value is copied with whatever type it had in the input.
                  image["featured"] = media.valueAt("featured").asType(Any::class.java, false)!!
                }
                image["type"] = "img"
                // A null uploader result, or one that is not a MutableMap, yields null, which
                // fails the job below.
                image.toMap()
              }
            }
          } catch (e: Exception) {
            return reporter.mapPostError(e, articleId)
          }
          MediaType.VIDEO -> {
            // A video without a cover yields null, so the job fails.
            val coverImageUrl = media.valueAt("cover").asType(String::class.java, true)
            if (coverImageUrl == null) {
              null
            } else {
              try {
                // upload the cover image and the video at the same time
                val results = awaitAll(
                  scope.async {
                    Uri.parse(coverImageUrl)?.let { uri -> mediaUploadProvider.uploadImage(uri, context, false) }
                  },
                  scope.async { reporter.uploadVideo(media, videoPostProvider) }
                )
                // The cover file is always queued for deletion, whatever deleteMediaAfterUpload
                // says.
                pathQueue.add(coverImageUrl)
                val image = results.firstOrNull()
                // Results keep the order of the async calls: index 0 is the cover upload, index 1
                // the video upload.
                val video = if (results.size > 1) results[1] else null
                if (!image.isNullOrEmpty() && !video.isNullOrEmpty()) {
                  val videoId = video.valueAt("videoId").asType(String::class.java, true)
                  if (videoId != null) {
                    val coverUrl = image.valueAt("url").asType(String::class.java, true)
                    if (coverUrl != null) {
                      // For example, an add-in id A1 and video id 99 give a url ending in
                      // addin/A1/vimeo/99.
                      val videoUrl = "https://social.example/upload-media/addin/" +
                        video.valueAt("vimeoAddInId").asType(String::class.java, true) + "/vimeo/" + videoId
                      mapOf(
                        "featured" to (media.valueAt("featured").asType(Boolean::class.javaObjectType, false) ?: false),
                        "type" to "addin-vimeo",
                        "vimeoId" to videoId,
                        "url" to videoUrl,
                        "cover" to coverUrl,
                        "w" to image.valueAt("w").asType(Double::class.javaObjectType, true)!!,
                        "h" to image.valueAt("h").asType(Double::class.javaObjectType, true)!!
                      )
                    } else null
                  } else null
                } else null
              } catch (e: Exception) {
                // When the cause is a WrappedException, that cause is mapped instead of the outer
                // exception.
                val cause = e.cause as? WrappedException
                return if (cause != null) reporter.mapPostError(cause, articleId) else reporter.mapPostError(e, articleId)
              }
            }
          }
          else -> emptyMap()
        }

        // One failed upload fails the whole job before anything is sent; an empty map, used for
        // types other than image and video, adds nothing, so such local entries are dropped.
        if (uploaded == null) return ListenableWorker.Result.failure()
        if (uploaded.isNotEmpty()) meta.add(uploaded)
      }

    // The check inside the loop only skips the remaining entries, so cancellation is checked again
    // here before the request is sent.
    if (!scope.isActive) {
      Log.e("ReporterWorker", "Article post has been cancelled")
      return ListenableWorker.Result.failure()
    }

    // Convert meta list to JSON string
    val metaJson = UiHelpers.toJsonString(meta)

    // Update reporterRequest with the uploaded media JSON string
    val updatedReporterRequest = reporterRequest.copy(article = reporterRequest.article.copy(media = metaJson))

    /** Send request */
    val reporterClient = ReporterClient(retrofitFactory.create("https://social.example/", ReporterApi::class.java))
    // Any exception from posting or updating, including an id that is not numeric, is mapped to a
    // result.
    val response = try {
      if (articleId == null) {
        reporterClient.postArticle(updatedReporterRequest)
      } else {
        reporterClient.updateArticle(articleId.toLong(), updatedReporterRequest)
      }
    } catch (e: Exception) {
      return reporter.mapPostError(e, articleId)
    }

    // A null response or a null article fails the job, even though the media is already uploaded.
    val postedArticle = response?.article ?: return ListenableWorker.Result.failure()
    val database = appComponents.database

    // Remove the articles and tags stored by an earlier run of this worker
    database.withTransaction {
      // Rows are found by this worker's id, so a rerun replaces what an earlier run stored instead
      // of adding a second copy.
      val previous = database.feedDao.getByWorkerId(workerParams.id.toString())
      previous.forEach { database.cacheDao.deleteByArticleId(it.id) }
      database.feedDao.delete(previous)
    }

    val content = postedArticle.content
    // hasMedia is true only when the parsed content holds at least one MediaItem.
    val hasMedia = content != null &&
      ArticleElement.parse(content, postedArticle.id.toLong()).any { it is MediaItem }

    // Store the posted article once per channel
    updatedReporterRequest.channelIds?.forEach { channelId ->
      val channels = database.userDao.getChannels(channelId)
      // Channel ids with no locally stored channels are skipped.
      if (channels.isNotEmpty()) {
        // The entry is built once from the first channel and copied for every channel below.
        val entry = TimelineArticle.fromArticle(
          postedArticle,
          channelId,
          channels.first().id,
          channels.first().category,
          0,
          hasMedia,
          appComponents.userProfileRepository.getUserLiveData().value?.uid
        )
        database.withTransaction {
          val entries = channels.map { channel ->
            // keep the sort position of an article that is already stored
            val stored = if (articleId != null) {
              // When an article is updated, its stored row in this channel is looked up so that
              // its sort value is kept.
              database.feedDao.getInChannel(articleId.toLong(), channel.id, channel.category)?.article
            } else null
            // A new article, or one not stored in this channel, gets sort 0.
            entry.copy(channelId = channel.id, channelCategory = channel.category, sort = stored?.sort ?: 0)
          }
          database.feedDao.insert(entries)

          // Leaving early here skips only the tags; the entries inserted above are kept.
          if (postedArticle.tags.isNullOrEmpty()) return@withTransaction
          entries.forEach { article ->
            database.cacheDao.insert(
              (postedArticle.tags ?: emptyList()).map { tag ->
                ArticleTag(tag, article.id, article.channelId, article.channelCategory)
              }
            )
          }
        }
      }
    }

    // Files are deleted only on this success path; every early return leaves them in place.
    ReporterWorker.deleteMediaUris(reporter, pathQueue.toList())

    return ListenableWorker.Result.success()
  }
}
