package app.extensions

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import androidx.cardview.widget.CardView
import app.ui.util.dpToPxFloat

// Binding adapters of the card cell; lengths are in dp.

fun bindVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun bindClickListener(view: View, listener: View.OnClickListener?) = view.setOnClickListener(listener)

fun bindPadding(view: View, left: Float, top: Float, right: Float, bottom: Float) =
    view.setPadding(view.dpToPxFloat(left), view.dpToPxFloat(top), view.dpToPxFloat(right), view.dpToPxFloat(bottom))

fun bindCardBackgroundColor(view: CardView, color: Int) = view.setCardBackgroundColor(color)

/** A background of [color] with a [borderWidth] (dp) line of [borderColor] when both are given. */
fun bindCellBackground(view: View, color: Int, borderColor: Int?, borderWidth: Int?) {
    view.background = GradientDrawable().apply {
        setColor(color)
        if (borderColor != null && borderWidth != null) setStroke(view.dpToPxFloat(borderWidth.toFloat()), borderColor)
    }
}

/** Rounds the view's corners (and clips its content) to [radius] dp. */
fun bindCornerRadius(view: View, radius: Float) {
    val px = view.dpToPxFloat(radius).toFloat()
    if (view is CardView) {
        view.radius = px
        return
    }
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: android.graphics.Outline) =
            outline.setRoundRect(0, 0, v.width, v.height, px)
    }
    view.clipToOutline = px > 0f
}
