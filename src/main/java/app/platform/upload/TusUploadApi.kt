/*
 * Declares the TUS PATCH request that sends a video's bytes. Upload-Offset is fixed at 0, so each
 * call starts from the first byte and sends the whole file, rather than resuming.
 */
package app.platform.upload

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Url

internal interface TusUploadApi {

    @Headers(
        "Accept: application/vnd.vimeo.*+json;version=3.4",
        "Content-Type: application/offset+octet-stream",
        "Upload-Offset: 0",
        "Tus-Resumable: 1.0.0"
    )
    @PATCH
    suspend fun patchUpload(@Url uploadUrl: String, @Body body: RequestBody): Response<ResponseBody>
}
