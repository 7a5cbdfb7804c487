/*
 * Asks the messenger returned by getMessenger to open its socket connection.
 */
package app.core

suspend fun CoreApplicationModel.openMessengerSocket() {
    getMessenger().openSocketConnection()
}
