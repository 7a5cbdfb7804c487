package com.renmetix.androidcore.content.magazine

import app.agenda.ChannelContext
import app.agenda.RootNode
import app.core.AppComponents
import com.renmetix.androidcore.grid.StandardGridView
import app.agenda.loadRootNode as buildRootNode

/** The root node of the app's current configuration, built as the content screen builds it. */
class RootContextSource(private val app: AppComponents) {
    /** Null while no configuration is there. */
    fun rootContext(): RootNode? =
        app.buildRootNode()
}

internal val AppComponents.rootContextSource: RootContextSource
    get() = RootContextSource(this)

/** The channel the magazine shows. */
internal val ChannelContext.destination
    get() = channel

/** Binds the grid's cells again (after the feed grew). */
internal fun StandardGridView.reload() {
    adapter?.notifyDataSetChanged()
}
