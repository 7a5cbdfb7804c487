package e.a.a.b.timeline

import com.renmetix.androidcore.engine.timeline.json.ArticleByLinkResponse
import com.renmetix.androidcore.engine.timeline.json.ArticleDetailResponse
import com.renmetix.androidcore.engine.timeline.json.ArticlesByIdResponse
import com.renmetix.androidcore.engine.timeline.json.TimelineRequestBody
import com.renmetix.androidcore.engine.timeline.json.TimelineResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the timeline content endpoints. Each suspend call converts the response
 * body into the declared type. The single-article and by-ids lookups send the language as the lang
 * query parameter.
 */
interface TimelineService {


    @POST("v2/content/articles")
    suspend fun fetchArticles(
        @Body body: TimelineRequestBody,
    ): TimelineResponse


    /**
     * The id goes into the URL path, so id 42 requests v2/content/article/42.
     */
    @GET("v2/content/article/{id}")
    suspend fun fetchArticleDetail(
        @Path("id") articleId: Long,
        @Query("lang") language: String,
    )
            : ArticleDetailResponse


    /**
     * All ids travel as one ids query value, so the caller must join them into a single string
     * first.
     */
    @GET("v2/content/articles")
    suspend fun fetchArticlesByIds(
        @Query("ids") ids: String,
        @Query("lang") language: String,
    )
            : ArticlesByIdResponse

    @GET("v2/content/article")
    suspend fun fetchArticleByExternalId(
        @Query("ext") externalId: String,
        @Query("lang") language: String,
    ): ArticleDetailResponse

    /**
     * The link is sent as the req query parameter rather than in the path.
     */
    @GET("articleByLink")
    suspend fun fetchArticleByLink(
        @Query("req") link: String,
        @Query("lang") language: String,
    ): ArticleByLinkResponse
}
