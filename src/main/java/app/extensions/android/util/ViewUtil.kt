package app.extensions.android.util

import android.view.View
import app.ui.util.dpToPxFloat

/** A length in dp in whole pixels of this view's display. */
fun View.dpToPx(dp: Int): Int = dpToPxFloat(dp.toFloat())
