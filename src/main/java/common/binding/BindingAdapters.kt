package common.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.core.model.Direction
import app.core.model.Icon
import app.core.model.TextStyle
import app.ui.util.UiHelpers
import java.util.Locale
import kotlin.math.roundToInt

/** The setters that the cell bindings call on their views; the work is UiHelpers'. */
object BindingAdapters {

    @JvmStatic
    fun bindCardColor(view: CardView, color: Int) = view.setCardBackgroundColor(color)

    @JvmStatic
    fun bindIcon(view: ImageView, icon: Icon?, placeholder: Drawable?, tint: Int?) =
        UiHelpers.setIcon(view, icon, placeholder, tint)

    @JvmStatic
    fun bindTextStyle(view: TextView, style: TextStyle?) = UiHelpers.applyTextStyle(view, style)

    @JvmStatic
    fun bindBackground(view: View, color: Int, startColor: Int?, endColor: Int?) =
        UiHelpers.bindBackground(view, color, startColor, endColor)

    @JvmStatic
    fun bindVisible(view: View, visible: Boolean) = UiHelpers.setVisible(view, visible)

    @JvmStatic
    fun bindGradient(view: View, startColor: Int, endColor: Int, direction: Direction?) =
        UiHelpers.bindGradient(view, startColor, endColor, direction)

    /** Top padding in dp. */
    @JvmStatic
    fun bindPaddingTop(view: View, top: Float) = UiHelpers.setPaddingTop(view, top)

    /** Right padding in dp. */
    @JvmStatic
    fun bindPaddingRight(view: View, right: Float) = UiHelpers.setPaddingRight(view, right)

    @JvmStatic
    fun bindOnClick(view: View, listener: View.OnClickListener?) = UiHelpers.bindOnClick(view, listener)

    /** The view takes [factor] of the width it can have (nothing changes for 0 or less). */
    @JvmStatic
    fun bindSizeFactor(view: View, factor: Float) {
        if (factor <= 0f) return
        val params = view.layoutParams ?: return
        val width = (UiHelpers.availableWidth(view) * factor).roundToInt()
        if (params.width != width) {
            params.width = width
            view.layoutParams = params
        }
    }

    /** The text, upper-cased and/or bold. */
    @JvmStatic
    fun bindText(view: TextView, text: String?, uppercase: Boolean, bold: Boolean) =
        UiHelpers.bindText(view, if (uppercase) text?.uppercase(Locale.getDefault()) else text, bold, false)

    @JvmStatic
    fun bindImageUrl(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?, cornerRadius: Int?, tint: Int?) =
        UiHelpers.loadImageUrl(view, url, placeholder, error, cornerRadius, tint)
}
