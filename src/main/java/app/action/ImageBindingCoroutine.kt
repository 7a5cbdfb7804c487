/*
 * Loads an Icon2's drawable into an ImageView from a coroutine, storing the result in the shared
 * bitmapCache under cacheKey and applying the optional tint before it is shown. For a
 * CircularImageView the drawable is loaded, rasterised and cropped to a circle on Dispatchers.IO;
 * for any other ImageView it is loaded on the caller's dispatcher. Either way the view and its
 * transition name are set on Dispatchers.Main, so bind must run in a scope that can reach the main
 * thread.
 */
package app.action

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import app.action.MediaUtils.applyTintColor
import app.action.MediaUtils.bitmapCache
import app.core.model.Icon2
import com.renmetix.androidcore.android.CircularImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ImageBindingCoroutine(
    private val imageView: ImageView,
    private val icon: Icon2,
    private val cacheKey: String,
    private val tintColor: Int?
) {
    suspend fun bind() {
        val selectedDrawable = if (imageView !is CircularImageView) {
            icon.loadDrawable(imageView.context)?.also { drawable ->
                synchronized(bitmapCache) {
                    bitmapCache.put(cacheKey, drawable as BitmapDrawable)
                }
                applyTintColor(drawable, tintColor)
            }
        } else {
            withContext(Dispatchers.IO) {
                // Load the drawable and make it circular on a background thread
                val baseDrawable = icon.loadDrawable(imageView.context)
                if (baseDrawable != null) {
                    val bitmap = baseDrawable.toBitmap()
                    with(RoundedBitmapDrawableFactory.create(imageView.resources, bitmap)) {
                        isCircular = true
                        val roundBitmap = toBitmap()
                        BitmapDrawable(imageView.resources, roundBitmap).also { drawable ->
                            synchronized(bitmapCache) {
                                bitmapCache.put(cacheKey, drawable)
                            }
                            applyTintColor(drawable, tintColor)
                        }
                    }
                } else null
            }
        }

        // Switch to Main Dispatcher to update the View
        withContext(Dispatchers.Main) {
            // A null drawable clears the image.
            imageView.setImageDrawable(selectedDrawable)
            imageView.transitionName = icon.transitionName
        }
    }
}
