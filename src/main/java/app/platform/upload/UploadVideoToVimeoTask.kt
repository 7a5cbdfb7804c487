/*
 * Performs one video upload from a content URI. It reads the file size from the content resolver,
 * asks the platform for an upload URL and video id for that size, then streams the file in a
 * single TUS PATCH. The upload succeeds only if the PATCH returns HTTP 204 with an upload-offset
 * header equal to the size. On success the source is optionally deleted and a map of videoId,
 * add-in id and offset is returned; in every other case the result is null.
 */
package app.platform.upload

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.core2.ProgressListener
import app.json.valueAt
import app.ui.util.UiHelpers

internal class UploadVideoToVimeoTask(
    private val client: PlatformVideoClient,
    private val context: Context,
    private val uri: Uri,
    private val vimeoAddInId: String,
    private val deleteSourceAfterUpload: Boolean) {

    suspend fun upload(): Map<String, Any?>? {
        // A null cursor ends the upload with null. use closes the cursor once the size has been
        // read.
        val fileSize = context.contentResolver.query(uri, null, null, null, null)?.use {
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
            it.moveToFirst()
            val size = it.getLong(sizeIndex)
            size
        } ?: return null

        val res = client.getVimeoUploadUrl(vimeoAddInId, fileSize.toString())
                ?: return null

        val videoUploadUrl = valueAt(res, "uploadUrl").castTo(String::class.java, true) ?: return null
        val videoId = valueAt(res, "videoId").castTo(String::class.java, true) ?: return null

        // Empty values also stop the upload here, before any bytes are sent.
        if (videoUploadUrl.isNullOrEmpty() || videoId.isNullOrEmpty())
            return null

        val timeStart = System.currentTimeMillis()
        // The progress callbacks do nothing, so no progress is reported.
        val requestBody = ContentUriRequestBody(context.contentResolver, uri, object : ProgressListener {
            override fun onFinished() {}
            override fun onProgress(percent: Int) {}
        })
        val patchUploadResult = UiHelpers.runWithRetry {
            client.vimeoApi.patchUpload(videoUploadUrl, requestBody)
        }
        // The upload is complete once the reported offset equals the file size
        return if (patchUploadResult.raw().code == 204) {
            // The offset is compared as text. For a 5000000-byte file the header must read exactly
            // "5000000", or the result is null and the source is kept.
            val uploadOffset = patchUploadResult.raw().headers["upload-offset"]
            if (uploadOffset == fileSize.toString()) {
                val elapsedTime = System.currentTimeMillis() - timeStart
                if (deleteSourceAfterUpload)
                    context.contentResolver.delete(uri, null, null)
                mapOf("videoId" to videoId, "vimeoAddInId" to vimeoAddInId, "upload-offset" to uploadOffset)
            } else {
                null
            }
        } else {
            null
        }
    }

}
