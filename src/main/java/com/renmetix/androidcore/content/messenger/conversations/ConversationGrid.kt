package com.renmetix.androidcore.content.messenger.conversations

import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the newest message. The messages grid is a reversed list, so the newest one is at
 * position 0.
 */
fun RecyclerView.scrollToLatest() {
    scrollToPosition(0)
}
