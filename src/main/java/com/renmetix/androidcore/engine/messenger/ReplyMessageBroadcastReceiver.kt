/*
 * Handles a reply typed into a chat notification. For an intent with action "reply_action" it
 * takes the text from the RemoteInput results and the conversation and sender ids from the extras.
 * Only when all three are non-null does it launch a background coroutine, which enqueues the
 * message post through MessengerWorker and then shows the chat notification for that conversation
 * again.
 */
package com.renmetix.androidcore.engine.messenger

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification.LocalNotificationsManager
import app.reporter.worker.MessengerWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReplyMessageBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != "reply_action") return
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        val text = remoteInput?.getCharSequence("key_text_reply")?.toString()
        val chatId = intent.getStringExtra("CONVERSATION_ID")
        val toId = intent.getStringExtra("SENDER_ID")
        if (text != null && chatId != null && toId != null) {
            // Sends the inline reply, then refreshes the chat notification.
            CoroutineScope(Dispatchers.Default + Job()).launch {
                // With a null context neither step runs, and the reply is dropped without notice.
                if (context != null) {
                    MessengerWorker.enqueueMessagePost(text, chatId, toId, context)
                    val manager = LocalNotificationsManager(context)
                    manager.showChatNotification(null, null, chatId)
                }
            }
        }
    }
}
