/*
 * Opens a linked document from a local cache folder if it is already there, or queues a background
 * download of it otherwise. The file name is built from the link's query parameters, with the
 * URL's last path segment as a fallback. All of the work runs on the main dispatcher.
 */
package app.article.detail

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.i18n.StringKey
import app.reporter.worker.DownloadFileWorker
import app.reporter.worker.activityRunner
import app.reporter.worker.alertDialogs
import app.reporter.worker.configSource
import app.reporter.worker.get
import app.reporter.worker.isNetworkConnected
import app.ui.util.appComponents
import app.ui.dialog.AlertParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun ArticleWebViewClient.downloadFileCoroutine(url: Uri, linkUri: Uri) {
    withContext(Dispatchers.Main) {
        val extension = linkUri.getQueryParameter("extension")

        val title = linkUri
            .getQueryParameter("title")
            ?.let { "${it}_" } ?: ""

        // Example: with no filename parameter, last segment "report" and extension "pdf", the name
        // is "report.pdf". A segment that already ends in "pdf" is kept as it is. If neither value
        // exists, filename is null and shows up as the text null in the joined name.
        val filename = linkUri.getQueryParameter("filename")
            ?: url.lastPathSegment
                ?.let { lastPath ->
                    if (extension == null || lastPath.endsWith(extension)) lastPath
                    else "$lastPath.$extension"
                }

        // A title of "Q3" gives "Q3_report.pdf".
        val timelyFname = "${title}$filename"

        val cache = File(cacheDir, "documents")
        val fileName = File(cache, timelyFname)
        // Canonical paths resolve ".." segments. A name that would leave the documents folder ends
        // the call without opening or downloading anything.
        if (!fileName.canonicalPath.startsWith(cache.canonicalPath + File.separator)) {
            return@withContext
        }

        val c = appContext

        if (fileName.exists()) {
            val contentUri = FileProvider.getUriForFile(
                c,
                "com.renmetix.uprevent.fileprovider",
                fileName
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The MIME type comes from the content resolver for the provider URI, and the read
                // flag lets the receiving app open it.
                setDataAndType(contentUri, c.contentResolver.getType(contentUri))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            c.appComponents.activityRunner.run { activity ->
                activity.startActivity(intent)
            }
        } else {
            // Offline, the user is asked first, and confirming enqueues the same download as the
            // online path.
            if (c.isNetworkConnected) {
                DownloadFileWorker.enqueue(url, timelyFname, c)
            } else {
                // configSource.get() must return a config here, or the !! throws.
                val renderer = c.appComponents.configSource.get()!!.createRenderer()
                c.appComponents.alertDialogs.showDialog(
                    AlertParams(
                        title = renderer.getText(StringKey.DOWNLOADS_DOWNLOAD_LATER_TITLE),
                        message = renderer.getText(StringKey.DOWNLOADS_DOWNLOAD_LATER_MESSAGE),
                        confirm = renderer.getText(StringKey.OK),
                        cancel = renderer.getText(StringKey.CANCEL)
                    ),
                    { _, _ ->
                        DownloadFileWorker.enqueue(url, timelyFname, c)
                    }
                )
            }
        }
    }
}
