package app.core.taxonomy

import retrofit2.http.POST

/**
 * Retrofit interface for the `taxonomy` endpoint.
 */
interface TaxonomyService {

    /**
     * Sent as POST with no body; the reply comes back as text.
     */
    @POST("taxonomy")
    suspend fun fetchTaxonomy(): String
}
