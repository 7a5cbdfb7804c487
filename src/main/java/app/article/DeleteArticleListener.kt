/*
 * Deletes the owning cell's article over the network when a dialog button is clicked. The click
 * first posts true to the owner's updates. A coroutine then builds a reporter client and runs the
 * delete on a background dispatcher. Only a failure logs the error, shows an error alert and posts
 * false back.
 */
package app.article

import android.content.DialogInterface
import android.util.Log
import app.action.BackgroundDispatchers
import app.reporter.ReporterApi
import app.reporter.ReporterClient
import app.ui.dialog.AlertParams
import app.ui.dialog.showDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteArticleListener(
    private val owner: FlexReporterPostCell
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // This is posted before the coroutine starts, so observers see true while the delete runs.
        // The success path never resets it.
        owner.updates.postValue(true)
        GlobalScope.launch {
            val retrofitFactory = owner.context.rootContext.platformServices
            val reporterClient = ReporterClient(
                retrofitFactory.create(
                    "https://social.newsapp.example/",
                    ReporterApi::class.java
                )
            )

            withContext(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
                try {
                    reporterClient.deleteArticle(owner.cellContext)
                } catch (t: Throwable) {
                    Log.e("DeleteArticle", "error deleting article", t)
                    showDialog(
                        owner.context.preferences,
                        AlertParams.errorAlert(owner.context.history)
                    )
                    owner.updates.postValue(false)
                }
            }
        }
    }
}
