/*
 * Removes one user id from one conversation's members through the messenger client, with the call
 * wrapped in UiHelpers.runSafely.
 */
package app.chat

import app.channel.model.Conversation2
import app.messenger.MessengerClient
import app.ui.util.UiHelpers

internal class RemoveFromGroupsCoroutine(
        val conversation: Conversation2,
        val uid: String
) {

    suspend fun run(messengerClient: MessengerClient) {
        UiHelpers.runSafely {
            messengerClient.removeConversationMembers(
                    listOf(uid),
                    conversation
            )
        }
    }
}
