/*
 * Retrofit declarations for the article endpoints. Comments are posted as a request body and come
 * back as a raw string. Likers are read with the article id in the path, a flag asking for
 * profiles, and a count limit.
 */
package app.articleinfo

import com.renmetix.androidcore.engine.articleinfo.comments.json.ArticleInfoCommentsRequestBody
import com.renmetix.androidcore.engine.articleinfo.likes.json.ArticleLikesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleInfoService {

    @POST("articleinfo.mpl")
    suspend fun postArticleComments(@Body body: ArticleInfoCommentsRequestBody): String


    @GET("v2/content/article/{articleId}/likes/users/")
    suspend fun getArticleLikes(
        @Path("articleId") articleId: String,
        @Query("profiles") loadProfiles: Boolean,
        @Query("n") max: Int
    ): ArticleLikesResponse
}
