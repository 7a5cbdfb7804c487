package app.ui.attach

import android.net.Uri
import androidx.databinding.ObservableField
import app.table.TableController
import app.table.TableItem
import app.table.TableKeyed
import com.renmetix.uprevent.R

/**
 * The profile picture of a form: it shows the user's current picture ([avatarFallback], cleared
 * when the user removes it) until an image is picked ([pickedImage]), which the form uploads on
 * saving.
 */
class ProfilePictureItem(
    key: TableKeyed?,
    controller: TableController,
    val clickable: Boolean
) : TableItem(key, controller, null) {

    private val initialUrl: String? = controller.context.currentUser?.profileImageUrl

    /** The picture the profile has now; null once removed. */
    val avatarFallback = ObservableField<String>(initialUrl)

    /** The image picked on the device, not uploaded yet. */
    val pickedImage = ObservableField<Uri>()

    /** Whether the picked image is a file of the app's own (a camera capture) to delete once uploaded. */
    var uploadAsAvatar: Boolean = false

    /** Whether an image was picked or the picture removed. */
    val changed: Boolean get() = pickedImage.get() != null || avatarFallback.get() != initialUrl

    override fun getViewType(): Int = R.layout.table_profile_picture_item

    override fun isCompatibleWith(candidate: TableItem): Boolean = this === candidate

    override fun isValidFor(candidate: TableItem): Boolean = this == candidate
}
