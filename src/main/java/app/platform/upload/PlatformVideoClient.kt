/*
 * Front end for video uploads. It asks the platform for an upload URL sized to the file, hands the
 * byte transfer to UploadVideoToVimeoTask, and fetches temporary tokens for URL paths. Every
 * platform reply is a JSON string parsed into a map, and parse errors become null. The Vimeo
 * client is built only when vimeoApi is first read.
 */
package app.platform.upload

import android.content.Context
import android.net.Uri
import android.util.Log
import app.json.JsonProvider
import app.json.mapType
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.media.upload.PlatformVimeoUrlRequestBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import kotlin.coroutines.cancellation.CancellationException

internal class PlatformVideoClient(val servicePlatform: PlatformService) {
    private val cache = JsonProvider.instance.adapter<Map<String, Any?>>(mapType)

    /**
     * The factory object is the lazy initializer, so the Retrofit client is created once, on first
     * access, and then reused.
     */
    val vimeoApi: TusUploadApi by lazy(VimeoApiFactory)

    suspend fun getVimeoUploadUrl(addInId: String, size: String): Map<String, Any?>?
    {
        // size is the byte count as decimal text. For example, a 1 MiB file sends "1048576".
        val response = UiHelpers.runWithRetry { servicePlatform.uploadVimeoUrl(addInId, PlatformVimeoUrlRequestBody(size = size)) }
        return try {
            cache.fromJson(response)
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun uploadVideoToVimeo(context: Context, uri: Uri, vimeoAddInId: String, deleteSourceAfterUpload: Boolean): Map<String, Any?>? {
        return UploadVideoToVimeoTask(this, context, uri, vimeoAddInId, deleteSourceAfterUpload).upload()
    }

    internal suspend fun loadTemporaryTokenForUrl(url: HttpUrl): Map<String, Any?>? {
        val t = try {
            servicePlatform.fetchTemporaryToken(url.encodedPath)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e("WebViewClient", "Error loading tempt for $url")
            return null
        } ?: return null

        return try {
            cache.fromJson(t)
        } catch (e: Throwable) {
            null
        }
    }

    private object VimeoApiFactory : () -> TusUploadApi {
        override fun invoke(): TusUploadApi {
            // The base URL serves only as a default, because patchUpload passes the full upload
            // URL through @Url.
            return UiHelpers.createRetrofitBuilder(JsonProvider.instance)
                .client(UiHelpers.buildHttpClientBuilder().build())
                .baseUrl("https://api.vimeo.com")
                .build()
                .create(TusUploadApi::class.java)
        }
    }
}
