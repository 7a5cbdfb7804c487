/*
 * Runs SendMessageJob inside a child coroutineScope, so invoke returns only after the job and its
 * children finish.
 */
package app.chat.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SendMessageCoroutine(
    internal val viewModel: ConversationViewModel,
    internal val messageBody: String) {

    suspend operator fun invoke(scope: CoroutineScope)  { coroutineScope { SendMessageJob(this@SendMessageCoroutine, this).invoke() } }
}
