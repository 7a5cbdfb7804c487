/*
 * Opens the messenger for the given conversation on the view supplied by
 * navigation.runOnContentView.
 */
package app.core

suspend fun CoreApplicationModel.openMessengerConversation(conversationId: String) {
    navigation.runOnContentView { view ->
        openMessenger(view, null, conversationId)
    }
}
