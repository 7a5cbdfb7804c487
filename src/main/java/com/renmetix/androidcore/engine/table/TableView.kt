/*
 * Displays a vertical list of TableSection entries, each bound through a TableSectionBinding
 * layout. The sections property reads the adapter's current list and passes new lists to
 * submitList, and init attaches the adapter with a linear layout manager.
 */
package com.renmetix.androidcore.engine.table

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.UiHelpers
import app.agenda.databinding.TableSectionBinding as ItemTableSectionBinding
import app.table.BindConfig
import app.table.TableSection

class TableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs, DEFAULT_STYLE) {
    companion object{
        private const val DEFAULT_STYLE = 0
    }


    /**
     * Unlike TableSectionView, this config is a shared instance rather than one built for each
     * view.
     */
    private val adapter =  UiHelpers.createBindingAdapter<TableSection, ItemTableSectionBinding>(BindConfig.INSTANCE)

    var sections: List<TableSection>
        get() = adapter.currentList
        set(value) {
            adapter.submitList(value)
        }

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
    }

}
