package com.renmetix.androidcore.engine.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import app.reporter.worker.DownloadFileWorker
import app.reporter.worker.MessengerWorker
import app.reporter.worker.ReporterDoWorkCoroutine
import app.reporter.worker.ReporterWorker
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

    /** POST_ARTICLE (ReporterWorker.buildPostRequest): uploads the post's media and sends the post. */
    private suspend fun postArticle(): Result = coroutineScope {
        ReporterDoWorkCoroutine(ReporterWorker(applicationContext), params).doWork(this)
    }

    /** WORK_DOWNLOADS (DownloadFileWorker.enqueue): downloads the file into cache/documents. */
    private suspend fun downloadFile(): Result =
        DownloadFileWorker(applicationContext).doWork(params) { setProgressAsync(it) }
}
