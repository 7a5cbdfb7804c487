package com.renmetix.androidcore.content.messenger

import androidx.recyclerview.widget.RecyclerView

/**
 * Binds every shown cell of the grid again (the messenger's list of conversations changed).
 */
fun RecyclerView.reload() {
    adapter?.notifyDataSetChanged()
}
