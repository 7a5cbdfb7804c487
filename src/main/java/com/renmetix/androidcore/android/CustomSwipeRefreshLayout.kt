/*
 * Swipe refresh layout that records the x position where each gesture starts. On later moves it
 * gives up intercepting once horizontal travel passes the platform touch slop; otherwise the base
 * layout decides.
 */
package com.renmetix.androidcore.android

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlin.math.abs

/**
 * Swipe refresh layout that does not intercept mainly horizontal moves, so they reach its children.
 */
class CustomSwipeRefreshLayout(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stored on every down event so that later moves measure horizontal travel
                    // from the start of the gesture.
                    touchDownX = ev.x
                }
                MotionEvent.ACTION_MOVE -> {
                    val diffX = abs(ev.x - touchDownX)
                    // If touchSlop were 16, a move from x=100 to x=120 gives 20 and returns false
                    // for that event; vertical distance is never checked.
                    if (diffX > touchSlop) {
                        return false
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
