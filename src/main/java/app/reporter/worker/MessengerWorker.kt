/*
 * Queues chat message posts as background work and sends them when the work runs.
 * enqueueMessagePost builds a network-bound request, stores a local ChatMessage row keyed by that
 * request's id, moves the conversation's cdate forward and only then enqueues the request. doWork
 * reads the text and conversation id from the input data, builds a MessengerClient on IO and posts
 * the message. Its exceptions are mapped to WorkManager results: server errors and IO failures
 * retry, everything else fails.
 */
package app.reporter.worker

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.ui.util.UiHelpers
import app.core.AppComponents
import app.core2.RetrofitFactory
import app.channel.model.ChatMessage
import app.channel.model.Conversation2 as ConversationEntity
import app.channel.model.MessageType
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import app.messenger.MessengerApi
import app.messenger.MessengerClient
import app.messenger.PlatformApi
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

class MessengerWorker(private val appContext: Context) {
    /**
     * Runs entirely on Dispatchers.IO; missing text or conversation id fails at once, so that work
     * is never retried.
     */
    suspend fun doWork(params: WorkerParameters, setProgress: (Data) -> Unit): ListenableWorker.Result {
        return withContext(Dispatchers.IO) {
            val msg = params.inputData.getString("MSG_CONTENT")
            val conversationId = params.inputData.getString("CONVERSATION_ID")
            if (msg == null || conversationId == null) {
                return@withContext ListenableWorker.Result.failure()
            }

            val appComponents: AppComponents = UiHelpers.getAppComponents(appContext)
            val retrofitCache = RetrofitFactory.build2(
                appComponents.accessTokenRepository,
                appComponents.authenticationClient, appComponents.platformParamsInjector, useRefresher = false
            )
            val messengerDb: CoreDatabase = appComponents.database
            val messengerClient = MessengerClient(
                retrofitCache.create("https://social.service.example/", MessengerApi::class.java),
                retrofitCache.create("https://platform.service.example/", PlatformApi::class.java),
                messengerDb
            )
            try {
                // params.id is the id of the running request, the same value stored as the cached
                // row's id and workUUID.
                messengerClient.createNewConversationMessage(msg, conversationId, params.id)
                ListenableWorker.Result.success()
            } catch (e: HttpException) {
                Log.e(TAG, "Work " + params.id + " failed", e)
                val statusCode = e.code()
                // Server errors are retried; 498 hands its code back in the failure data.
                if (statusCode >= 500 && statusCode <= 599) {
                    ListenableWorker.Result.retry()
                } else if (statusCode == 498) {
                    val data = workDataOf("ERROR_CODE" to statusCode)
                    ListenableWorker.Result.failure(data)
                } else {
                    // Any other status, for example 404 or 401, fails without data and is not
                    // retried.
                    ListenableWorker.Result.failure()
                }
            } catch (e: IOException) {
                Log.e(TAG, "Work " + params.id + " failed", e)
                ListenableWorker.Result.retry()
            }
        }
    }

    companion object {
        private const val TAG = "MessengerWorker"

        suspend fun enqueueMessagePost(content: String, conversationId: String, senderId: String, appContext: Context) {
            val messengerDb = UiHelpers.getAppComponents(appContext).database
            val workData = workDataOf(
                "MSG_CONTENT" to content,
                "CONVERSATION_ID" to conversationId,
                "SENDER_ID" to senderId
            )
            // Only runs with a connected network; the POST_MESSAGE tag lets callers query these
            // jobs.
            val request: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<CoreWorkManager>()
                    .setInputData(workData)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .addTag("POST_MESSAGE")
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                    .build()
            // Both the row id and workUUID come from request.id, so the message shows before
            // sending and can later be matched to its work.
            val cachedMsg = ChatMessage(
                request.id.toString(), conversationId, senderId, MessageType.USER,
                Date(), content, workUUID = request.id
            )
            messengerDb.getAlertDao().insertAll(listOf(cachedMsg))
            // When no conversation row is found, the message is still stored and queued.
            val conversation: ConversationEntity? = messengerDb.getStatsDao().findMessage(conversationId)
            if (conversation != null) {
                messengerDb.getStatsDao().update(conversation.copy(cdate = cachedMsg.cdate))
            }
            // Enqueued last, so the cached row and conversation date exist before the work can
            // start.
            WorkManager.getInstance(appContext).enqueue(request)
        }
    }
}
