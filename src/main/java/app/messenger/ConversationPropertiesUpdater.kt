/*
 * Sends new properties for a conversation to the server and, when a body comes back, writes the
 * conversation locally with the returned mdate and the properties serialized to JSON. It returns
 * Unit after that write and null for an empty body.
 */
package app.messenger

import app.channel.model.Conversation2
import app.json.JsonProvider
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties
import app.channel.dao.update
import retrofit2.HttpException

class ConversationPropertiesUpdater(
    private val client: MessengerClient,
    private val conversation: Conversation2,
    private val properties: ConversationProperties
) {
    suspend fun update(): Unit? = with(client) {
        val response = this.service.updateConversation(conversation.id, properties)
        // A non-success status throws before the database is touched, so nothing local changes.
        if (!response.isSuccessful) throw HttpException(response)
        val updateResult = response.body()
        if (updateResult != null) {
            // mdate keeps the stored value when the server leaves it null.
            database.statsDao.update(
                conversation.copy(
                    mdate = updateResult.mdate ?: conversation.mdate,
                    properties = JsonProvider.get().adapter(ConversationProperties::class.java)
                        .toJson(properties)
                )
            )
            Unit
        } else {
            null
        }
    }
}
