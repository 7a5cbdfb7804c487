// Stand-in for reddit's indicator-fast-scroll FastScrollerView (com.reddit:indicator-fast-scroll),
// written for this project because that library is not on Maven Central. Not the real library.
package com.reddit.indicatorfastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical column of indicator TextViews (one per distinct indicator of the adapter's items, in
 * item order). Touching or dragging over an indicator selects it: the callbacks get the indicator,
 * its centre y and the position of its first item, and with [useDefaultScroller] the RecyclerView
 * scrolls there itself.
 */
class FastScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told of each indicator selected by touch. */
    interface ItemIndicatorSelectedCallback {
        fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int)
    }

    val itemIndicatorSelectedCallbacks: MutableList<ItemIndicatorSelectedCallback> = ArrayList()

    /** When false, selecting an indicator leaves the scrolling to the callbacks. */
    var useDefaultScroller: Boolean = true

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var getItemIndicator: ((Int) -> FastScrollItemIndicator?)? = null
    private val indicatorPositions = ArrayList<Pair<FastScrollItemIndicator, Int>>()
    private var lastSelected: FastScrollItemIndicator? = null

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = postRebuild()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = postRebuild()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = postRebuild()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = postRebuild()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = postRebuild()
    }

    private val rebuild = Runnable { bindAdapter(); buildIndicators() }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /** Shows the indicators of [recyclerView]'s items, as [getItemIndicator] names them by position. */
    fun setupWithRecyclerView(recyclerView: RecyclerView, getItemIndicator: (Int) -> FastScrollItemIndicator?) {
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        // The adapter may be set or replaced after this call: check again on each layout.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (recyclerView.adapter !== adapter) postRebuild()
        }
        bindAdapter()
        buildIndicators()
    }

    private fun bindAdapter() {
        val current = recyclerView?.adapter
        if (current === adapter) return
        adapter?.unregisterAdapterDataObserver(dataObserver)
        adapter = current
        current?.registerAdapterDataObserver(dataObserver)
    }

    private fun postRebuild() {
        removeCallbacks(rebuild)
        post(rebuild)
    }

    private fun buildIndicators() {
        indicatorPositions.clear()
        val indicatorOf = getItemIndicator
        val count = adapter?.itemCount ?: 0
        if (indicatorOf != null) {
            val seen = HashSet<FastScrollItemIndicator>()
            for (position in 0 until count) {
                val indicator = indicatorOf(position) ?: continue
                if (seen.add(indicator)) indicatorPositions.add(indicator to position)
            }
        }
        removeAllViews()
        for ((indicator, _) in indicatorPositions) {
            addView(TextView(context).apply {
                text = when (indicator) {
                    is FastScrollItemIndicator.Text -> indicator.text
                }
                gravity = Gravity.CENTER
            }, LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                selectAt(event.y.toInt())
                return true
            }
            MotionEvent.ACTION_UP -> {
                lastSelected = null
                performClick()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                lastSelected = null
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    private fun selectAt(y: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (y < child.top || y >= child.bottom) continue
            val (indicator, position) = indicatorPositions.getOrNull(index) ?: return
            if (indicator == lastSelected) return
            lastSelected = indicator
            if (useDefaultScroller) {
                recyclerView?.stopScroll()
                recyclerView?.scrollToPosition(position)
            }
            val centerY = child.top + child.height / 2
            for (callback in itemIndicatorSelectedCallbacks.toList()) {
                callback.onItemIndicatorSelected(indicator, centerY, position)
            }
            return
        }
    }
}
