/*
 * Shows article items in a vertical list through a binding list adapter, taking its spacing,
 * padding and scroll indicator from an ArticlesBricksSettings style. The articles property reads
 * and writes the adapter's list directly, and each assignment to style reapplies the decoration
 * and padding.
 */
package com.renmetix.androidcore.engine.inserts.articles

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.BindingListAdapter2
import app.inserts.articles.ArticlesBricksSettings
import app.inserts.articles.BricksAdapterConfigurer
import app.core.model.StyleKey
import app.article.ArticleItem
import app.channel.empty.GridSpacingDecoration
import app.ui.util.createBindingAdapter
import app.ui.util.dpToPxFloat

class ArticlesBricksView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

    companion object

    /**
     * There is no backing field: the setter hands the list to submitList, and the getter returns
     * whatever list the adapter currently holds.
     */
    var articles: List<ArticleItem>
        set(value) = adapter.submitList(value)
        get() = adapter.getCurrentList()

    private val adapter: BindingListAdapter2<ArticleItem, ViewDataBinding> = createBindingAdapter(BricksAdapterConfigurer.INSTANCE)

    var style: ArticlesBricksSettings? = null
        set(value) {
            field = value
            // Assigning null stores null but leaves the previous decoration and padding in place.
            value?.run {
                isVerticalScrollBarEnabled = isShowScrollIndicator
                setItemDecoration(
                    GridSpacingDecoration(
                        dpToPxFloat(verticalGap),
                        dpToPxFloat(horizontalGap),
                        this
                    )
                )
                // Edge padding is skipped when omitEdgePadding is set. A bottom value stored under
                // StyleKey.BOTTOM_EDGE_PADDING takes precedence over bottomEdgePadding.
                if (!omitEdgePadding)
                    setPadding(
                        dpToPxFloat(leftEdgePadding),
                        dpToPxFloat(topEdgePadding),
                        dpToPxFloat(rightEdgePadding),
                        dpToPxFloat(get(StyleKey.BOTTOM_EDGE_PADDING) ?: bottomEdgePadding)
                    )
            }
        }

    private val layoutManager = LinearLayoutManager(context, VERTICAL, false)

    /**
     * Runs after adapter and layoutManager are initialized, because property initializers and init
     * blocks execute in declaration order.
     */
    init {
        setLayoutManager(layoutManager)
        setAdapter(adapter)
    }

    // Replaces any existing item decorations with the given one
    private fun setItemDecoration(itemDecoration: ItemDecoration) {
        // Removing from the last index down keeps the remaining indexes valid while the list
        // shrinks.
        for (i in itemDecorationCount - 1 downTo 0) {
            removeItemDecorationAt(i)
        }
        addItemDecoration(itemDecoration)
    }

}
