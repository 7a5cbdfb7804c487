package app.ui.attach

import android.content.Intent
import app.action.ResultCallback
import androidx.fragment.app.FragmentActivity

class DocumentPickerLauncher(
  private val settings: ArticleMediaTableItem
) : ResultCallback {

  override fun onResult(activity: FragmentActivity) {
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

    val mimetypes = ArrayList<String>()
    if (settings.pickerConfig.canUserAddImage()) {
      mimetypes.add("image/*")
    }
    if (settings.pickerConfig.canUserAddVideo()) {
      mimetypes.add("video/*")
    }
    // A single pattern goes into the type string, otherwise a wildcard; EXTRA_MIME_TYPES carries
    // them as a list for pickers that read it.
    intent.type = if (mimetypes.size == 1) mimetypes[0] else "*/*"

    val extraMimeTypes = mimetypes.toTypedArray()
    intent.putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes)

    intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION

    // check if the intent can possibly be handled
    if (intent.resolveActivity(activity.packageManager) != null) {
      // Only started when some activity resolves; otherwise no result ever arrives.
      activity.startActivityForResult(intent, 2)
    }
  }
}
