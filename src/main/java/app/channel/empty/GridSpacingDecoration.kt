/*
 * Computes per-item offsets for a RecyclerView grid. It reads the item's column and the column
 * count from a staggered or regular grid layout manager, and derives the row from the adapter
 * position. Left-to-right layouts put half the spacing between rows and use edge or half padding
 * at the sides. Right-to-left layouts swap the axes: the row picks the left and right offsets, and
 * the column picks the top and bottom.
 */
package app.channel.empty

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.util.UiHelpers

class GridSpacingDecoration(val spacing: Int, val padding: Int, val style: BaseGridLayout, val spanCount: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        val (column, columnCount) = if (layoutManager is StaggeredGridLayoutManager) {
            val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            Pair(layoutParams.spanIndex, layoutManager.spanCount)
        } else if (layoutManager is GridLayoutManager) {
            val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
            Pair(layoutParams.spanIndex, layoutManager.spanCount)
        } else {
            // Any other layout manager is handled as a single column at index 0, so every item
            // becomes its own row.
            Pair(0, 1)
        }

        val count = state.itemCount
        val pos = parent.getChildAdapterPosition(view)
        // With one span every item is its own row; otherwise 10 items in 3 columns give 4 rows,
        // rounding up.
        val rows = if (spanCount == 1) count else (count + columnCount - 1) / columnCount
        // The row assumes each item takes one span. For example, position 7 in 3 columns is row 2,
        // and with 10 items (4 rows) that is not the last row, so it gets half spacing below.
        val row = pos / columnCount
        val left: Int
        val right: Int
        val top: Int
        val bottom: Int
        // In right-to-left layouts the first row takes the left edge padding and the last row the
        // right. The first and last columns get full padding on top and bottom, and inner columns
        // get half.
        if (layoutManager?.isLayoutRTL == true) {
            left = if (row == 0) (if (style.isEdgePaddingEnabled) UiHelpers.dpToPxFloat(view, style.leftEdgePadding) else 0) else spacing / 2
            right = if (row == rows - 1) (if (style.isEdgePaddingEnabled) UiHelpers.dpToPxFloat(view, style.rightEdgePadding) else 0) else spacing / 2
            top = if (column != 0) padding / 2 else padding
            bottom = if (column != columnCount - 1) padding / 2 else padding
        } else {
            // Views tagged "omitEdgePadding" get no padding at the outer edges
            top = when (row) {
                0 -> if (view.tag == "omitEdgePadding" || spanCount == 1 && style.isOmitEdgePaddingForSingleColumn) 0 else spacing / 2
                else -> spacing / 2
            }
            bottom =
                when (row) {
                    rows - 1 -> if (view.tag == "omitEdgePadding" || spanCount == 1 && style.isOmitEdgePaddingForSingleColumn) 0 else spacing / 2
                    0 -> spacing / 2
                    else -> spacing / 2
                }
            // These single-column checks use the constructor's spanCount, not the layout manager's
            // column count. A one-span manager paired with the default spanCount of 0 still takes
            // the half-padding branch.
            if (view.tag != "omitEdgePadding" && (spanCount != 1 || !style.isOmitEdgePaddingForSingleColumn)) {
                if (spanCount == 1) {
                    left = UiHelpers.dpToPxFloat(view, style.leftEdgePadding)
                    right = UiHelpers.dpToPxFloat(view, style.rightEdgePadding)
                } else {
                    left = padding / 2
                    right = padding / 2
                }
            } else {
                left = 0
                right = 0
            }
        }

        outRect.set(left, top, right, bottom)
    }
}
