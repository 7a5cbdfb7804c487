/*
 * Handles a dialog button press for a finished background job by cancelling its notification and,
 * if the job's output holds a file URI, handing a typed view intent to the activity runner. The
 * nested callback starts that intent and, if the launch throws, reports the failure to the view
 * model and shows an error dialog.
 */
package app.content.navigation

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.action.ResultCallback
import app.ui.dialog.AlertParams
import com.renmetix.uprevent.R
import java.util.UUID
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo

class OpenFileClickListener(
    private val viewModel: ContentViewModel,
    private val workId: UUID,
    private val workInfo: WorkInfo
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = viewModel.appComponents.context
        val channelId = context.getString(R.string.local_notification_channel_id)
        // Cancelling by the work id's hash code removes only a notification posted under that same
        // id.
        val notificationId = workId.hashCode()

        val nMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancel(notificationId)

        // Without a FILE_URI string in the output nothing is launched, but the notification has
        // already been cancelled.
        val uri = workInfo.outputData.getString("FILE_URI")?.let { Uri.parse(it) }
        if (uri != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            val mime = viewModel.appComponents.context.contentResolver.getType(uri)
            intent.setDataAndType(uri, mime)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            viewModel.appComponents.activityRunner.runOnActivity(OpenFileCallback(intent, this))
        }
    }

    class OpenFileCallback(private val intent: Intent, private val listener: OpenFileClickListener): ResultCallback {
        override fun onResult(act: FragmentActivity) {
            try {
                act.startActivity(intent)
            } catch (e: Throwable) {
                val viewModel = listener.viewModel
                val dialogs = viewModel.appComponents.dialogs
                ContentViewModel.onOpenFileFailed(viewModel)
                dialogs.showDialog(
                    AlertParams(
                        "Error",
                        "No app to open this file found in device",
                        "OK"
                    )
                )
            }
        }
    }

}
