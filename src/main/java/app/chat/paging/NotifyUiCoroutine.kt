/*
 * Shows an error dialog built from the context's error text; SendMessageJob calls it on the main
 * dispatcher after a failed send.
 */
package app.chat.paging

import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams
import app.ui.dialog.showDialog

internal class NotifyUiCoroutine(private val job: SendMessageJob) {

    operator fun invoke()  {
        val context = job.owner.viewModel.context
        showDialog(context.alertDialogs(), AlertParams.fromError(context.errorText()))
    }
}
