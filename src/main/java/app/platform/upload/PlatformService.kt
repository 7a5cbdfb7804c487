/*
 * Retrofit declarations for the platform's upload endpoints. Each call returns the raw response
 * body as a String, which callers parse as JSON themselves.
 */
package app.platform.upload

import com.renmetix.androidcore.engine.media.upload.ImageMediaUploadRequestBody
import com.renmetix.androidcore.engine.media.upload.PlatformVimeoUrlRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PlatformService {

    @POST("upload-media")
    suspend fun uploadMedia(@Body body: ImageMediaUploadRequestBody): String

    @POST("upload-media/addin/{addInId}/vimeo/upload/")
    suspend fun uploadVimeoUrl(
        @Path("addInId") addInId: String,
        @Body body: PlatformVimeoUrlRequestBody
    ): String

    /**
     * The path is inserted with encoded = true, so an already-encoded path is sent without being
     * escaped again.
     */
    @GET("tempt")
    suspend fun fetchTemporaryToken(@Query("path", encoded = true) path: String): String
}
