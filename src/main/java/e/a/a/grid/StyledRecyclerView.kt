/*
 * Switches layout manager, scroll bars, spacing decoration and background by the grid type of
 * style. This happens in onMeasure, and only when the measured width differs from the last applied
 * one. The style must therefore be set before measuring, and a later style change at the same
 * width is not picked up. Columns get a staggered grid whose span count comes from the width. Bars
 * get a horizontal grid whose cells the wrapping adapter resizes. setCellItem marks staggered
 * cells full span, and onLayout runs one queued scroll.
 */
package e.a.a.grid

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.action.DelegatingAdapter
import app.channel.empty.BaseGridLayout
import app.channel.empty.GridSpacingDecoration
import app.ui.util.dpToPxFloat
import kotlin.math.max
import kotlin.math.min

/**
 * A RecyclerView that applies the appropriate LayoutManager and item decoration based on its grid style.
 */
abstract class StyledRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var style: BaseGridLayout? = null
    /**
     * Starts at 0, so a zero-width measure never applies a style, and the first non-zero width
     * does.
     */
    private var lastMeasuredWidth = 0

    /**
     * The managers are created once and reused, so switching back restores the same instance and
     * the != checks in onMeasure avoid needless reassignments.
     */
    val columnsLayoutManager: StaggeredGridLayoutManager by lazy { StaggeredGridLayoutManager(DEFAULT_SPAN_COUNT, VERTICAL) }
    val barLayoutManager: GridLayoutManager by lazy { GridLayoutManager(context, DEFAULT_SPAN_COUNT, HORIZONTAL, false) }
    val gridLayoutManager: GridLayoutManager by lazy { GridLayoutManager(context, DEFAULT_SPAN_COUNT, VERTICAL, false) }

    /**
     * Reversed layout plus stacking from the end keeps items anchored to the bottom, with the
     * first item lowest.
     */
    val reversedLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, VERTICAL, true).apply { setStackFromEnd(true) }
    }

    open val defaultLayoutType: LayoutType get() = LayoutType.COLUMNS

    companion object {
        /** The span count the layout managers start with, before a style sets its own. */
        const val DEFAULT_SPAN_COUNT = 1
    }

    init {
        // Only ROWS and REVERSED_LINEAR get their own manager here. Every other type, BAR
        // included, starts on the staggered columns manager until onMeasure applies a style.
        layoutManager = when (defaultLayoutType) {
            LayoutType.ROWS -> gridLayoutManager
            LayoutType.REVERSED_LINEAR -> reversedLinearLayoutManager
            else -> columnsLayoutManager
        }
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_INSET
        clipToPadding = false
    }

    private fun setItemDecoration(itemDecoration: ItemDecoration) {
        // Removing from the last index down keeps the remaining indices valid, leaving exactly one
        // decoration afterwards.
        for (i in itemDecorationCount - 1 downTo 0) {
            removeItemDecorationAt(i)
        }
        addItemDecoration(itemDecoration)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        if (measuredWidth == lastMeasuredWidth || style == null) {
            return
        }

        lastMeasuredWidth = measuredWidth
        val style = style!!

        when (val gridType = style.gridType) {
            LayoutType.COLUMNS -> {
                if (layoutManager != columnsLayoutManager) {
                    layoutManager = columnsLayoutManager
                }

                isVerticalScrollBarEnabled = style.isShowScrollIndicator
                isHorizontalScrollBarEnabled = false
                val layout = this.style
                val columns = if (layout == null || measuredWidth <= 0) {
                    1
                } else {
                    val padding = dpToPxFloat(layout.leftEdgePadding).toInt() + dpToPxFloat(layout.rightEdgePadding).toInt()
                    // If the edge paddings convert to 42 px each and the column minimum to 393 px,
                    // then a width of 1080 px gives (1080 - 84) / 393 = 2 columns by integer
                    // division. The result is then raised to at least 1 and capped at
                    // maximumNumberOfColumns.
                    min(layout.maximumNumberOfColumns, max(1, (measuredWidth - padding) / dpToPxFloat(layout.minimumWidthForColumn).toInt()))
                }

                columnsLayoutManager.setSpanCount(columns)

                // In a compact style no decoration call is made, so whatever decoration was
                // attached before stays in place.
                if (!style.isCompactLayout) {
                    setItemDecoration(GridSpacingDecoration(dpToPxFloat(style.verticalGap).toInt(), dpToPxFloat(style.horizontalGap).toInt(), style, columns))
                }
            }

            LayoutType.ROWS -> {
                if (layoutManager != gridLayoutManager) {
                    layoutManager = gridLayoutManager
                }
                isVerticalScrollBarEnabled = style.isShowScrollIndicator
                isHorizontalScrollBarEnabled = false

                if (!style.isCompactLayout) {
                    setItemDecoration(GridSpacingDecoration(dpToPxFloat(style.verticalGap).toInt(), dpToPxFloat(style.horizontalGap).toInt(), style))
                }
            }

            LayoutType.REVERSED_LINEAR -> {
                if (layoutManager != reversedLinearLayoutManager) {
                    layoutManager = reversedLinearLayoutManager
                }
                isVerticalScrollBarEnabled = style.isShowScrollIndicator

                if (!style.isCompactLayout) {
                    setItemDecoration(GridSpacingDecoration(dpToPxFloat(style.verticalGap).toInt(), dpToPxFloat(style.horizontalGap).toInt(), style))
                }
            }

            // These types only log; the layout manager and scroll bars stay as they were, though
            // the background below is still applied.
            LayoutType.CAROUSEL,
            LayoutType.BRICKS -> Log.w("Grid", "$gridType layout is not supported yet")

            LayoutType.BAR -> {
                if (layoutManager != barLayoutManager) {
                    layoutManager = barLayoutManager
                }
                // In a horizontal grid the span count is the number of cells stacked in each
                // column, so it comes from numberOfRows. Unlike the other types, the bar
                // decoration is set even for compact styles.
                barLayoutManager.setSpanCount(style.numberOfRows)
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = style.isShowScrollIndicator
                setItemDecoration(GridSpacingDecoration(dpToPxFloat(style.verticalGap).toInt(), dpToPxFloat(style.horizontalGap).toInt(), style))
            }
        }
        setBackgroundColor(style.backgroundColor)
    }

    /** Binds the cell into the binding (the Java callers' name for setCellItem). */
    fun bindCellItem(binding: ViewDataBinding, item: CellItem) = binding.setCellItem(item)

    fun ViewDataBinding.setCellItem(item: CellItem) {
        root.layoutParams?.let { params ->
            if (params is StaggeredGridLayoutManager.LayoutParams) {
                // A cell spans every column when it asks for full width, or when getSpanForWidth
                // reports more than one column.
                params.isFullSpan = item.isFullWidth || item.getSpanForWidth(style?.minimumWidthForColumn) > 1
                style?.let { style ->
                    if (!style.isCompactLayout) {
                        // The tag is only rewritten for non-compact styles. In a compact style, or
                        // with no style, a recycled view keeps the tag from its previous item.
                        root.tag = if (item.viewModel.isOmitEdgePadding) "omitEdgePadding" else null
                    }
                }
                root.layoutParams = params
            }
        }
        setVariable(1, item)
        setVariable(6, item.viewModel)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        if (adapter == null) {
            super.setAdapter(null)
        } else {
            // Every adapter is wrapped so the bar sizing below can be applied when view holders
            // are created; null clears the adapter unwrapped.
            super.setAdapter(object : DelegatingAdapter(@Suppress("UNCHECKED_CAST") (adapter as Adapter<ViewHolder>)) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                    val holder = delegate.onCreateViewHolder(parent, viewType)
                    // Bar cells scroll horizontally, so their width and height are swapped
                    if (layoutManager == barLayoutManager) {
                        val view = holder.itemView
                        val params = view.layoutParams
                        // The apply receiver is read before the assignment inside it runs, so this
                        // swaps the two values. For example, width -1 and height 120 become width
                        // 120 and height -1.
                        params.width = params.height.apply { params.height = params.width }
                        view.layoutParams = params
                    }
                    return holder
                }
            })
        }
    }

    /** Where the next [pendingScroll] goes: the last item when true, the first otherwise. */
    var scrollToEnd = false

    /** Set to scroll once, after the next layout (for example when a new comment arrived). */
    var pendingScroll = false

    /**
     * Runs after the children are placed, so the target position exists when scrollToPosition is
     * called.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (pendingScroll) {
            // The flag is cleared before scrolling, so the request fires once. An empty adapter
            // drops the request rather than keeping it for the next layout.
            pendingScroll = false
            val count = adapter?.itemCount ?: 0
            if (count > 0) scrollToPosition(if (scrollToEnd) count - 1 else 0)
        }
    }
}
