/*
 * A horizontal RecyclerView that pages through article items one at a time, draws a page indicator
 * styled from a CarouselModel, and advances itself with an AutoScrollTask. The init block connects
 * the layout manager, adapter, snap helper and indicator decoration, and the articles property
 * passes lists straight to the adapter. Setting style restyles the indicator, or removes it when
 * page controls are hidden. Attaching to a window, touching, or losing focus posts the auto-scroll
 * task after a delay. Touch and focus changes first remove any pending post, and detaching removes
 * it.
 */
package com.renmetix.androidcore.engine.inserts.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.BindingListAdapter2
import app.article.ArticleItem
import app.carousel.render.AutoScrollTask
import app.carousel.render.CarouselAdapterConfig
import app.carousel.render.CarouselIndicator
import app.carousel.render.CarouselModel
import app.carousel.render.PageIndicatorDecoration
import app.core.model.StyleKey
import app.ui.util.createBindingAdapter
import androidx.recyclerview.widget.PagerSnapHelper

class ArticlesCarouselView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    var style: CarouselModel? = null
        set(value) {
            field = value
            value?.let { s ->
                // Handle page controls
                val hidePageControl = s.getBoolean(StyleKey.HIDE_PAGE_CONTROL) ?: false
                if (hidePageControl) {
                    removeItemDecoration(decoration)
                } else {
                    // Hiding page controls removes the decoration, so it is re-added here only
                    // when absent; adding it again while present would make RecyclerView draw the
                    // indicator twice.
                    if (!(0 until itemDecorationCount).any { getItemDecorationAt(it) == decoration }) {
                        addItemDecoration(decoration)
                    }
                    decoration.selectedColor = s.getThemeColor()
                    decoration.style = s.pageControlType
                    // LINES indicators get an 8 dp gap and a 3 dp stroke; every other indicator
                    // style gets 4 dp and 2 dp.
                    decoration.lineGap = decoration.dpToPx(if (decoration.style == CarouselIndicator.LINES) 8 else 4)
                    decoration.strokeWidth = decoration.dpToPx(if (decoration.style == CarouselIndicator.LINES) 3 else 2).toFloat()
                    // The paint does the drawing, so it must receive the new stroke width or the
                    // indicator keeps its old thickness.
                    decoration.paint.strokeWidth = decoration.strokeWidth
                }
            }
        }

    private val articleAdapter: BindingListAdapter2<ArticleItem, ViewDataBinding> = createBindingAdapter(CarouselAdapterConfig.INSTANCE)
    private val linearLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    private val decoration = PageIndicatorDecoration(resources)

    init {
        layoutManager = linearLayoutManager
        adapter = articleAdapter
        snapHelper.attachToRecyclerView(this)
        addItemDecoration(decoration)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Any pending auto-scroll is removed first, so that gaining focus stops the carousel and
        // losing focus leaves only one post queued.
        removeCallbacks(autoScrollRunnable)
        if(!gainFocus) {
            scheduleAutoScroll()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Each touch event restarts the 7.5 second countdown, so the carousel does not advance
        // while the user is dragging it.
        removeCallbacks(autoScrollRunnable)
        scheduleAutoScroll()
        return super.onTouchEvent(event)
    }

    var articles: List<ArticleItem>?
        get() = articleAdapter.getCurrentList()
        set(value) {
            articleAdapter.submitList(value)
        }

    private val autoScrollRunnable = AutoScrollTask(this)
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(autoScrollRunnable)
    }

    /**
     * Posts the task 7500 ms from now; callers that must not queue a second copy remove it before
     * calling.
     */
    fun scheduleAutoScroll() = postDelayed(autoScrollRunnable, 7500)

    companion object

}
