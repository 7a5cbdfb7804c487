/*
 * Sends one message. For a still-local conversation it first creates the conversation, retrying
 * through UiHelpers.runWithRetry, and then saves the message under the resulting id. Any failure
 * is logged and reported in an error dialog on the main thread.
 */
package app.chat.paging

import android.util.Log
import app.ui.util.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.messenger.app
import app.messenger.context
import app.messenger.currentUser

internal class SendMessageJob(
    val owner: SendMessageCoroutine,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(){
        val viewModel = owner.viewModel
        try {
            // make sure the conversation exist before saving the message
            val conversation  =  if(viewModel.context.isLocal()) {
               // Here this is the job itself, from which CreateConversationCoroutine reads the
               // view model.
               UiHelpers.runWithRetry {  CreateConversationCoroutine(this).invoke() }
            } else null
            val senderId =  viewModel.context.currentUser()?.uid
            // Without a signed-in user id the message is dropped and no error is raised.
            if (senderId != null) {
                viewModel.context.messenger().client().saveMessageAndScheduleWorker(
                    owner.messageBody,
                    conversationId = conversation?.id ?: viewModel.context.conversation.id,
                    senderId = senderId,
                    viewModel.context.app().context())
            }
            // The new conversation is swapped in only after the save, then published so observers
            // of conversationUpdates receive it.
            if(conversation != null) {
                viewModel.context.conversation = conversation
                UiHelpers.assignLiveData(viewModel.context.conversationUpdates,conversation)
            }
        } catch (e : Throwable) {
            Log.e("ConversationModel","Error sending message",e)
            // The send runs on the IO dispatcher, so the dialog is shown from the main dispatcher.
            withContext(Dispatchers.Main) { NotifyUiCoroutine(this@SendMessageJob).invoke() }
        }

    }
}
