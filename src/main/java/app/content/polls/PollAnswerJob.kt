package app.content.polls

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Submits the answer [answerId] of the section's poll, then shows the section's results. */
class PollAnswerJob(private val section: PollSection, private val answerId: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        section.poll.submit(answerId)
        withContext(Dispatchers.Main) { section.renderAnswers(true) }
    }
}
