package app.mobile.core.drawable

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints the drawable with the color; a null drawable or color leaves things as they are. */
fun applyTintColor(drawable: Drawable?, tintColor: Int?) {
    if (drawable != null && tintColor != null) {
        DrawableCompat.setTint(drawable.mutate(), tintColor)
    }
}
