/*
 * Image view that hands every drawable straight to the AppCompat image view, adding no behaviour
 * of its own.
 */
package com.renmetix.androidcore.android

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CircularImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
    }
}
