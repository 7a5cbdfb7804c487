/*
 * Loads the image behind a content URI with its orientation corrected, re-encodes it as a
 * quality-80 JPEG in Base64, posts it through PlatformService.uploadMedia and parses the JSON
 * reply into a map. All of this runs on the IO dispatcher. A null result means the bitmap could
 * not be loaded or the reply could not be parsed. The source is deleted only after a non-null
 * result, and only when the caller asks for it.
 */
package app.platform.upload

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import app.action.MediaUtils
import app.json.JsonProvider
import app.json.mapType
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.media.upload.ImageMediaUploadRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/**
 * Uploads an image URI to the platform using [PlatformService].
 */
internal class PlatformImageUploader(private val servicePlatform: PlatformService) {

    /**
     * Parses the server's JSON reply text into a string-keyed map.
     */
    private val cache = JsonProvider.instance.adapter<Map<String, Any?>>(mapType)

    suspend fun uploadImage(
        uri: Uri,
        context: Context,
        deleteSourceAfterUpload: Boolean
    ): Map<String, Any?>? {

        return withContext(Dispatchers.IO) {
            val bitmap = MediaUtils.loadBitmapCorrectOrientation(uri, context)
            if (bitmap == null) {
                return@withContext null
            }
            val result = withContext(Dispatchers.IO) {
                // Encode the bitmap as a Base64 JPEG string
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                val encodedBitmap = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                // The bitmap is recycled as soon as its bytes are in encodedBitmap, so it must not
                // be used after this line.
                bitmap.recycle()
                val response = UiHelpers.runWithRetry {
                    servicePlatform.uploadMedia(
                        ImageMediaUploadRequestBody(
                            encodedBitmap,
                            "image/jpeg"
                        )
                    )
                }
                // A reply that is not a JSON object becomes null, the same result as an unreadable
                // image. Anything thrown by runWithRetry is not caught here and reaches the
                // caller.
                return@withContext try {
                    cache.fromJson(response)
                } catch (e: Throwable) {
                    null
                }
            }
            // Deletion waits for a parsed result, so a failed upload leaves the user's original in
            // place.
            if (result != null && deleteSourceAfterUpload) {
                context.contentResolver.delete(uri, null, null)
            }
            return@withContext result
        }
    }
}
