package app.core.model

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException

/**
 * An image named by the config, a style or a built-in Icon ("icon_<name>"). A name without an
 * extension stands for "<name>.png". The image is looked up, in this order, among the images of
 * the installed config bundle (resources/images in the app's files), in the app's assets
 * (images/), then as a drawable resource of the same name without extension. When none has it,
 * the fallback is loaded instead.
 */
data class Icon2(val name: String, val fallback: Icon2? = null) {

    /**
     * Views showing the same image share a transition name, so shared-element transitions can
     * pair them.
     */
    val transitionName: String
        get() = name

    /**
     * Returns null when neither this image nor any fallback can be found or decoded. Images from
     * files and assets come back as BitmapDrawable.
     */
    fun loadDrawable(context: Context): Drawable? {
        val fileName = if (name.contains('.')) name else "$name.png"
        val file = File(context.filesDir, "resources/images/$fileName")
        if (file.isFile) {
            BitmapFactory.decodeFile(file.path)?.let { return BitmapDrawable(context.resources, it) }
        }
        try {
            context.assets.open("images/$fileName").use { BitmapFactory.decodeStream(it) }
                ?.let { return BitmapDrawable(context.resources, it) }
        } catch (_: IOException) {
            // not among the assets
        }
        val id = context.resources.getIdentifier(name.substringBeforeLast('.'), "drawable", context.packageName)
        if (id != 0) {
            ContextCompat.getDrawable(context, id)?.let { return it }
        }
        return fallback?.loadDrawable(context)
    }
}

/** Built-in icons (Icon.createIconRef) and config images are the same kind of image. */
typealias IconRef = Icon2

/** The second icon of a bar button. */
typealias SecondaryIcon = Icon2

typealias IconImage = Icon2
