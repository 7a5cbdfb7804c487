/*
 * Retrofit declaration of the search endpoint: one suspend POST of the request body, returning the
 * parsed reply.
 */
package app.search2

import com.renmetix.androidcore.engine.search.json.SearchRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchService {

    @POST("search.mpl")
    suspend fun search(@Body body: SearchRequestBody): SearchResponse

}
