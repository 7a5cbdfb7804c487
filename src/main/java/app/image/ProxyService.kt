package app.image

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The image and file proxy. Images are fetched by their proxy URL, which carries the width asked
 * (targetWidth); files are fetched for download by their source URL.
 */
interface ProxyService {

    @GET
    fun image(@Url url: String): Call<ResponseBody>

    /**
     * The file at [url], sent with the given Accept type; [article] (o4c_art) names the article the
     * file belongs to, when known.
     */
    @GET("download")
    fun download(
        @Query("url") url: String,
        @Header("Accept") accept: String,
        @Query("o4c_art") article: String?
    ): Call<ResponseBody>
}
