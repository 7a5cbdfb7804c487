package app.ui.util

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import kotlin.math.roundToInt

/** The AppCompatActivity this view's context belongs to; throws when there is none. */
fun View.findAppCompatActivity(): AppCompatActivity {
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    throw IllegalStateException("View $this is not attached to an AppCompatActivity")
}

/** A length in dp (as a float) in whole pixels of this view's display. */
fun View.dpToPxFloat(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()

/** Where downloaded app resources (fonts, templates, images) are kept; created on first use. */
val Context.resourcesDir: File
    get() = File(filesDir, "resources").apply { mkdirs() }
