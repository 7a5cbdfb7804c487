package app.content.polls

import app.ui.util.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Votes for the answer [answerId] of the section's poll (PollVoteClick launches it): the table is
 * busy while the vote is submitted, then the section shows the poll's results (a failed
 * submission leaves the vote buttons). [completion] is the continuation the caller may hand in
 * (null when it is launched).
 */
class PollAnswerJob(
    private val section: PollSection,
    private val answerId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { UiHelpers.assignLiveData(section.busy, true) }
        try {
            section.poll.submit(answerId)
            withContext(Dispatchers.Main) { section.renderAnswers(true) }
        } finally {
            withContext(Dispatchers.Main) { UiHelpers.assignLiveData(section.busy, false) }
        }
    }
}
