/*
 * Retrofit interface for the messenger server. It covers creating, listing and updating
 * conversations, fetching their profiles, adding members, and reading and sending messages. Each
 * method is a suspend call, so Retrofit runs the request and returns the parsed body or throws on
 * a failed status. The exception is updateConversation, which hands back the whole Response so
 * that its caller checks the status.
 */
package app.messenger

import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProfilesRequestBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties
import com.renmetix.androidcore.engine.messenger.json.ConversationPropertiesBody
import com.renmetix.androidcore.engine.messenger.json.ConversationResponse
import com.renmetix.androidcore.engine.messenger.json.ConversationUpdateResponse
import com.renmetix.androidcore.engine.messenger.json.ConversationsResponse
import com.renmetix.androidcore.engine.messenger.json.MessagesResponse
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import com.renmetix.androidcore.engine.messenger.json.NewMessageResponse
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessengerApi {
    @POST("conversations")
    suspend fun createConversation(@Body conversation: ConversationPropertiesBody): ConversationResponse

    /**
     * A null sinceDate leaves the parameter out of the request.
     */
    @GET("conversations")
    suspend fun getConversations(@Query("sinceDate") sinceDate: Long?): ConversationsResponse

    /**
     * Profiles are requested with a POST body rather than query parameters.
     */
    @POST("conversations/profiles")
    suspend fun getConversationProfiles(@Body body: ConversationProfilesRequestBody): ProfilesResponse

    /**
     * The id fills the {conversationId} path segment, which Retrofit URL-encodes, and the raw
     * response body comes back as a String.
     */
    @POST("conversations/{conversationId}/members")
    suspend fun addConversationMembers(
        @Path("conversationId") id: String,
        @Body body: ConversationMembersBody
    ): String

    /**
     * since and before are each dropped from the URL when null, while max is always sent, so a
     * call can ask for the newest page or page backward from before.
     */
    @GET("conversations/{conversationId}/messages")
    suspend fun getMessages(
        @Path("conversationId") conversationId: String,
        @Query("since") sinceDate: Long?,
        @Query("before") before: Long?,
        @Query("max") max: Int
    ): MessagesResponse

    /**
     * Sending uses the singular message path, while reading uses the plural messages path.
     */
    @POST("conversations/{conversationId}/message")
    suspend fun sendMessage(
        @Path("conversationId") conversationId: String,
        @Body body: NewMessageBody
    ): NewMessageResponse

    /**
     * The whole response, so that an empty body (no content) comes back as a null body, which
     * ConversationPropertiesUpdater treats as no update.
     */
    @PUT("conversations/{conversationId}")
    suspend fun updateConversation(
        @Path("conversationId") conversationId: String,
        @Body body: ConversationProperties
    ): Response<ConversationUpdateResponse>
}
