/*
 * Declares the Retrofit endpoints that create, delete and update an article on the remote server.
 * Deletion is a POST to a sub-path rather than an HTTP DELETE, and an update is a PUT keyed by the
 * article id.
 */
package app.reporter

import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.reporter.json.ReporterPostResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ReporterApi {

    @POST("article")
    suspend fun postArticleRemote(

        @Body
        body: ReporterPostRequestBody,

        ): ReporterPostResponse?

    @POST("article/{articleId}/delete")
    suspend fun deleteArticleRemote(

        @Path("articleId")
        articleId: Long

    ): String?

    @PUT("article/{articleId}")
    suspend fun updateArticleRemote(

        @Path("articleId")
        articleId: Long,

        @Body
        body: ReporterPostRequestBody

    ): ReporterPostResponse?
}
