/*
 * Asks the messenger client to create a personal conversation from the view model's current local
 * conversation; SendMessageJob calls it before saving.
 */
package app.chat.paging

import app.channel.model.Conversation2 as Conversation

internal class CreateConversationCoroutine(private val job: SendMessageJob) {

    suspend operator fun invoke() : Conversation? =
                job.owner.viewModel.context.messenger().client()
                    .createNewPersonalConversation(job.owner.viewModel
                        .context.conversation)

}
