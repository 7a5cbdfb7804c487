/*
 * Displays a vertical list of TableItem rows with a transparent gap between them. Reads and writes
 * of items go straight to one binding adapter, which init attaches along with a linear layout
 * manager.
 */
package com.renmetix.androidcore.engine.table

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.UiHelpers
import app.table.SectionConfig
import app.table.TableItem

class TableSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs, DEFAULT_STYLE) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    private val adapter = UiHelpers.createBindingAdapter<TableItem, ViewDataBinding>(SectionConfig(this))

    var items: List<TableItem>
        get() = adapter.currentList
        set(value) {
            adapter.submitList(value)
        }

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)

        // Transparent 2dp spacer between rows
        val divider = DividerItemDecoration(context, VERTICAL)
        // For a vertical divider only the bitmap height matters, so 2dp in pixels (for example 4px
        // at density 2) becomes the gap, and the width of 1 is not used.
        val bitmap = ColorDrawable(Color.TRANSPARENT).toBitmap(1, UiHelpers.dpToPx(this, 2))
        divider.setDrawable(bitmap.toDrawable(resources))

        addItemDecoration(divider)
    }

}
