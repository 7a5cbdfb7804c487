/*
 * Declares the Retrofit suspend calls for the profiles endpoints; each call returns a
 * ProfilesResponse, and only the search call may give null.
 */
package app.profiles

import com.renmetix.androidcore.engine.profiles.json.ProfilesRequestBody
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * ProfilesApi the retrofit2 interface for the profiles remote methods.
 */
interface ProfilesApi {
    @POST("profiles")
    suspend fun createProfiles(
        @Body request: ProfilesRequestBody
    ): ProfilesResponse

    /**
     * Retrofit leaves a null sinceDate out of the query, so the request then has no date filter.
     */
    @GET("profiles")
    suspend fun fetchProfiles(
        @Query("sinceDate") sinceDate: Long?
    ): ProfilesResponse

    @GET("v2/profiles/connections")
    suspend fun fetchConnections(
        @Query("since") since: Long?
    ): ProfilesResponse

    @GET("v2/profiles/birthdays")
    suspend fun fetchBirthdays(
        @Query("tz") tz: Int
    ): ProfilesResponse

    /**
     * The nullable result lets the search caller return without storing anything when no body
     * comes back.
     */
    @GET("v2/profiles")
    suspend fun searchProfiles(
        @Query("q") query: String
    ): ProfilesResponse?
}
