package com.renmetix.androidcore.engine.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.reporter.worker.MessengerWorker
import app.reporter.worker.WorkType

/**
 * The one worker that every work request of the app names. It hands the work to the worker of its
 * kind, found by the request's tag (see [WorkType]).
 */
class CoreWorkManager(appContext: Context, private val params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A request without a known type tag cannot be run by any worker.
        val type = WorkType.values().firstOrNull { it.tag in params.tags } ?: return Result.failure()
        return when (type) {
            WorkType.POST_MESSAGE -> postMessage()
            WorkType.POST_ARTICLE -> postArticle()
            WorkType.FILE_DOWNLOAD -> downloadFile()
        }
    }

    /** POST_MESSAGE: posts one queued chat message. */
    private suspend fun postMessage(): Result =
        MessengerWorker(applicationContext).doWork(params) { setProgressAsync(it) }

    /** POST_ARTICLE (ReporterWorker.buildPostRequest): hook for the reporter's post. */
    private suspend fun postArticle(): Result = Result.failure()

    /** WORK_DOWNLOADS (DownloadFileWorker.enqueue): hook for the file download. */
    private suspend fun downloadFile(): Result = Result.failure()
}
