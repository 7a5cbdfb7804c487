package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet
import e.a.a.grid.StyledRecyclerView

/** The plain grid of cells: a StyledRecyclerView with its default (columns) layout. */
class StandardGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyledRecyclerView(context, attrs, defStyleAttr)
