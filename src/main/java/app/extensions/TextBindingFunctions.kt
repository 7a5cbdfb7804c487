package app.extensions

import android.widget.TextView
import app.core.model.TextStyle
import app.ui.util.UiHelpers

/** Applies the typeface, colour and size of the style to the text view. */
fun bindTextStyle(view: TextView, style: TextStyle?) = UiHelpers.applyTextStyle(view, style)
