/*
 * Schedules and runs a background download through a proxy service, saves the file under the app
 * cache and reports on it through notifications. The companion's enqueue packs the source URI and
 * destination name into work input data and queues a request that needs a network connection;
 * doWork reads those same keys back. doWork builds a Retrofit client whose progress listener feeds
 * both the optional callback and a progress notification. It downloads the URL with one query
 * parameter split out, writes the bytes to cache/documents, and replaces the progress notification
 * with a completion or error notice under the same id. Each returned Result carries the input keys
 * in its output data.
 */
package app.reporter.worker

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.core2.ProgressListener
import app.core2.RetrofitFactory
import app.image.ProxyService
import app.notification.LocalNotification
import app.notification.LocalNotificationsManager
import app.ui.util.getAppComponents
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Holds the context used for app components, notifications, the cache directory and the
 * FileProvider; doWork takes its WorkerParameters from the caller instead of owning them.
 */
class DownloadFileWorker(private val appContext: Context) {

    companion object {
        fun enqueue(
            sourceUrl: Uri,
            destinationFilename: String?,
            context: Context
        ) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // A null destination is stored as "temp", so doWork always finds a
            // DESTINATION_FILENAME when enqueue built the input.
            val data = workDataOf(
                "SOURCE_URI" to sourceUrl.toString(),
                "DESTINATION_FILENAME" to (destinationFilename ?: "temp")
            )
            val request = OneTimeWorkRequestBuilder<CoreWorkManager>()
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("WORK_DOWNLOADS")
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    30,
                    TimeUnit.SECONDS
                )
                .build()
            // Named downloads are unique per source URL with KEEP, so enqueueing the same URL
            // again while its work is still pending or running is ignored; unnamed ones queue a
            // new request every time.
            if (destinationFilename != null) {
                WorkManager.getInstance(context)
                    .beginUniqueWork(sourceUrl.toString(), ExistingWorkPolicy.KEEP, listOf(request))
                    .enqueue()
            } else {
                WorkManager.getInstance(context).enqueue(request)
            }
        }
    }

    suspend fun doWork(
        params: WorkerParameters,
        onProgressUpdate: ((Data) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        val components = appContext.getAppComponents()
        // With no SOURCE_URI the let block is skipped, no notification is shown, and the failure
        // at the end is returned.
        params.inputData.getString("SOURCE_URI")?.let { uri ->
            val fileName = params.inputData.getString("DESTINATION_FILENAME")
            // One id derived from the work id is shared by the progress, completion and error
            // notifications, so each replaces the previous one, and the cancel calls remove
            // whichever is showing.
            val notificationId = params.id.hashCode()
            val localNotificationsManager = LocalNotificationsManager(appContext)
            val localNotification = LocalNotification(
                notificationId,
                "Downloading",
                fileName.toString(),
                null, 0, true, false
            )
            // Passed to build2 below; each onProgress call publishes DOWNLOAD_PROGRESS to the
            // optional callback and redraws the progress notification.
            val listener = object : ProgressListener {
                override fun onProgress(percent: Int) {
                    // The reported progress is offset by 5, e.g. 55 percent shows as 50.
                    val progress = percent - 5
                    onProgressUpdate?.invoke(
                        workDataOf(
                            "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                            "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME"),
                            "DOWNLOAD_PROGRESS" to progress
                        )
                    )
                    localNotificationsManager.showNotification(
                        localNotification.copy(progress = progress)
                    )
                }

                override fun onFinished() {
                    Log.i(
                        "DownloadFileWorker",
                        "onAttachmentDownloadedFinished: $fileName"
                    )
                }
            }
            val retrofit = RetrofitFactory.build2(
                components.accessTokenRepository,
                components.authenticationClient,
                components.platformParamsInjector,
                listener
            )
            val proxyService = retrofit.create(
                "https://proxy.host.example/",
                ProxyService::class.java
            )
            // The o4c_art parameter is sent separately and stripped from the source URL
            val oToc = Uri.parse(uri).getQueryParameter("o4c_art")
            // For "path?a=1&o4c_art=t&b=2", oToc is "t" and the rebuilt URL is "path?a=1&b=2"; the
            // parameters are collected into a map, so a key repeated in the query keeps only its
            // first value.
            val sourceUrl = Uri.parse(uri)?.let {
                if (oToc != null) {
                    val queryParameters = it.queryParameterNames.mapNotNull { key ->
                        if (key != "o4c_art") {
                            Pair(key, it.getQueryParameter(key))
                        } else {
                            null
                        }
                    }.toMap()
                    it.buildUpon().clearQuery().let { builder ->
                        queryParameters.forEach { (key, value) ->
                            builder.appendQueryParameter(key, value)
                        }
                        builder.build()
                    }
                } else {
                    it
                }
            }.toString()
            // The labeled returns further down leave the whole withContext block, which makes
            // their Result the value of doWork.
            val response = proxyService.download(
                sourceUrl,
                "application/pdf",
                oToc
            ).execute()
            if (response.isSuccessful) {
                // A successful response with a null body skips this block, falls through to
                // cancelling the progress notification, and ends in the failure at the bottom.
                response.body()?.let { responseBody ->
                    try {
                        val dir = File(appContext.cacheDir, "documents")
                        if (!dir.exists()) {
                            // mkdir creates a single level, which is enough here because cacheDir
                            // already exists.
                            dir.mkdir()
                        }
                        val file = File(dir, fileName)
                        // Canonical paths resolve "..", so a destination name such as "../x.pdf"
                        // becomes cacheDir/x.pdf, fails this check, and the thrown
                        // IllegalArgumentException is handled by the catch below.
                        require(
                            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
                        ) { "Destination file is outside the documents directory" }
                        // bytes() reads the whole body into memory before writing it.
                        file.writeBytes(
                            responseBody.bytes()
                        )
                        onProgressUpdate?.invoke(
                            workDataOf(
                                "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                                "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME"),
                                "DOWNLOAD_PROGRESS" to 100
                            )
                        )
                        localNotificationsManager.showNotification(
                            localNotification.copy(progress = 100)
                        )
                        // getUriForFile throws when the file is not under a path the provider is
                        // configured to share; the catch below turns that into a failure.
                        val fileUri = FileProvider.getUriForFile(
                            appContext,
                            "com.renmetix.uprevent.fileprovider",
                            file
                        )
                        val intentUrl = Intent(Intent.ACTION_VIEW)
                        intentUrl.setDataAndType(fileUri, appContext.contentResolver.getType(fileUri))
                        // Assigning flags replaces any that were set, leaving only read permission
                        // for the app that opens the URI.
                        intentUrl.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        // FLAG_ONE_SHOT lets the completion notification's tap send this intent
                        // only once.
                        val pendingIntent = PendingIntent.getActivity(
                            appContext,
                            0,
                            intentUrl,
                            PendingIntent.FLAG_ONE_SHOT
                        )
                        localNotificationsManager.showNotification(
                            localNotification.copy(
                                title = "Download completed",
                                message = fileName.toString(),
                                contentIntent = pendingIntent,
                                progress = 0,
                                showProgress = false
                            )
                        )
                        // FILE_URI in the output lets observers of the work open the saved file.
                        return@withContext ListenableWorker.Result.success(
                            workDataOf(
                                "SOURCE_URI" to params.inputData.getString(
                                    "SOURCE_URI"
                                ),
                                "DESTINATION_FILENAME" to params.inputData.getString(
                                    "DESTINATION_FILENAME"
                                ),
                                "FILE_URI" to fileUri.toString()
                            )
                        )
                    } catch (ex: Throwable) {
                        // Any throwable from writing, the path check or the FileProvider removes
                        // the progress notification, then control reaches the failure below.
                        Log.e("DownloadFileWorker", "Error writing file", ex)
                        (appContext.getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as NotificationManager).cancel(notificationId)
                    }
                    return@withContext ListenableWorker.Result.failure(
                        workDataOf(
                            "SOURCE_URI" to params.inputData.getString(
                                "SOURCE_URI"
                            ),
                            "DESTINATION_FILENAME" to params.inputData.getString(
                                "DESTINATION_FILENAME"
                            )
                        )
                    )
                }
            } else {
                Log.e("DownloadFileWorker", "Failed to download $fileName : ${response.errorBody()}")
                // raw().code is the HTTP status and is returned as ERROR_CODE. For example, 404
                // shows the error notice, while 503 or 498 only cancels the progress notification.
                val errorCode = response.raw().code

                // A 5xx status or 498 fails without the error notice, and its progress notification
                // is cancelled. Every other status shows the notice in the progress notification's place.
                if (errorCode !in 500..599 && errorCode != 498) {
                    localNotificationsManager.showNotification(
                        localNotification.copy(
                            title = "Download Error",
                            message = "There was an error downloading $fileName",
                            showProgress = false
                        )
                    )
                } else {
                    (appContext.getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as NotificationManager).cancel(notificationId)
                }
                return@withContext ListenableWorker.Result.failure(
                    workDataOf(
                        "SOURCE_URI" to params.inputData.getString(
                            "SOURCE_URI"
                        ),
                        "DESTINATION_FILENAME" to params.inputData.getString(
                            "DESTINATION_FILENAME"
                        ),
                        "ERROR_CODE" to errorCode
                    )
                )
            }
            (appContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager).cancel(notificationId)
        }
        // Reached only when SOURCE_URI is missing or the response body is null; an exception
        // thrown by execute() escapes doWork instead of becoming a Result.
        ListenableWorker.Result.failure(
            workDataOf(
                "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME")
            )
        )
    }
}
