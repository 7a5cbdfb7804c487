/*
 * Finds or prepares a personal conversation with one user to act as a draft. Stored personal
 * conversations are scanned for one whose member collection holds the user, and the first match is
 * returned. Otherwise a new member collection is stored with the user linked to it, and an unsaved
 * conversation pointing at that collection is returned.
 */
package app.messenger

import app.channel.model.ChannelKind
import app.channel.model.Conversation2
import app.channel.model.ConversationType
import app.channel.model.Profile2
import app.channel.model.ProfileCollection
import app.channel.model.ProfileCollectionRef
import kotlinx.coroutines.CoroutineScope
import app.channel.dao.listPersonalConversationsSync
import app.channel.dao.isProfileInCollection

class DraftConversationLoader(
    private val client: MessengerClient,
    private val user: Profile2
) : suspend (CoroutineScope) -> Conversation2 {

    /** Runs [load], so the loader can be given to withContext as its block. */
    override suspend fun invoke(scope: CoroutineScope): Conversation2 = load()

    suspend fun load(): Conversation2 {
        // Reuse a personal conversation whose member collection already holds this user
        val conversation = client.database.statsDao.listPersonalConversationsSync().find { conv ->
            val collectionId = conv.profileCollectionId
            // find stops at the first conversation that matches, so when several do, the order of
            // the stored list decides which one is reused.
            client.database.tagDao.isProfileInCollection(user.uid, collectionId)
        }

        if (conversation != null) {
            return conversation
        }

        // The id that insertCollection returns is used for both the member link and the returned
        // conversation.
        val conversationParticipantsId = client.database.settingsDao.insertCollection(ProfileCollection(
            type = ChannelKind.CONVERSATION_MEMBERS
        ))
        client.database.readDao.addConnections(listOf(
            ProfileCollectionRef(conversationParticipantsId, user.uid)
        ))

        // The draft has a fixed id and is not inserted by this method; only its collection and
        // member link are written.
        return Conversation2(
            "draft_conversation",
            ConversationType.PERSONAL,
            profileCollectionId = conversationParticipantsId,
        )
    }
}
