package app.ui.attach

import android.net.Uri
import androidx.databinding.ObservableField
import app.table.TableController
import app.table.TableItem
import app.table.TableKeyed
import com.renmetix.uprevent.R

/**
 * An image of a form that the user can replace with a photo taken with the camera or picked from
 * the device: [imageUrl] is the image shown now, [selectedImageUri] the one picked and not
 * uploaded yet, which the form uploads on saving.
 */
class CameraPickerItem(
    key: TableKeyed?,
    controller: TableController
) : TableItem(key, controller, null) {

    /** The URL of the current image; null while there is none. */
    val imageUrl = ObservableField<String>()

    /** The image picked on the device; null while none is picked. */
    val selectedImageUri = ObservableField<Uri>()

    /** Whether the picked image is a camera capture of the app's own (a file to delete once uploaded). */
    var isUseCamera: Boolean = false

    override fun getViewType(): Int = R.layout.table_group_image_picker

    override fun isCompatibleWith(candidate: TableItem): Boolean = this === candidate

    override fun isValidFor(candidate: TableItem): Boolean = this == candidate
}
