/*
 * Re-posts messages whose earlier post work is listed in jobs. Matching rows are found by work id
 * and re-enqueued as new posts, then all matched rows are deleted.
 */
package app.reporter.worker

import android.content.Context
import android.util.Log
import androidx.work.WorkInfo
import app.ui.util.UiHelpers
import app.channel.model.ChatMessage

suspend fun retryFailedMessagePostRequests(appContext: Context, jobs: List<WorkInfo>) {
    val messengerDb = UiHelpers.getAppComponents(appContext).database
    val failedPosts = messengerDb.getAlertDao().getMessagesForWorkIds(jobs.map { it.id.toString() })
    if (failedPosts.isEmpty()) return
    Log.i("MessengerWorker", "Retry " + failedPosts.size + " previously failed message post(s)")
    failedPosts.forEach { msg: ChatMessage ->
        if (msg.message != null && msg.fromId != null) {
            MessengerWorker.enqueueMessagePost(
                msg.message, msg.conversationId,
                msg.fromId, appContext
            )
        }
    }
    // The re-enqueued posts were stored as new rows, so the old ones are dropped.
    messengerDb.getAlertDao().deleteAll(failedPosts)
}
