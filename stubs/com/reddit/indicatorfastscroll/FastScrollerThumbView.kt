// Stand-in for reddit's indicator-fast-scroll FastScrollerThumbView (com.reddit:indicator-fast-scroll),
// written for this project because that library is not on Maven Central. Not the real library.
package com.reddit.indicatorfastscroll

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The bubble beside a [FastScrollerView]: while indicators are being selected it shows the
 * selected one at the height of that indicator, and hides a second after the last selection.
 */
class FastScrollerThumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FastScrollerView.ItemIndicatorSelectedCallback {

    private val label = TextView(context).apply { gravity = Gravity.CENTER }
    private val hide = Runnable { visibility = INVISIBLE }

    init {
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
        visibility = INVISIBLE
    }

    fun setupWithFastScroller(fastScrollerView: FastScrollerView) {
        fastScrollerView.itemIndicatorSelectedCallbacks += this
    }

    override fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int) {
        label.text = when (indicator) {
            is FastScrollItemIndicator.Text -> indicator.text
        }
        label.translationY = (indicatorCenterY - label.height / 2).toFloat()
        visibility = VISIBLE
        removeCallbacks(hide)
        postDelayed(hide, 1000)
    }
}
