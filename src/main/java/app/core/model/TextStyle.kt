package app.core.model

import android.graphics.Typeface

/**
 * What a text view needs to show a styled text: typeface, ARGB color and size in sp.
 */
data class TextStyle(val typeface: Typeface, val color: Int, val size: Float)
