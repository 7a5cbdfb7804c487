package com.renmetix.androidcore.content.article

import app.agenda.RootNode
import app.core.AppComponents
import app.agenda.loadRootNode as buildRootNode

/** Gives the root node of the app's current configuration, built as the content screen builds it. */
class RootNodeRepository(private val app: AppComponents) {
    /** Null while no configuration is there. */
    fun loadRootNode(): RootNode? =
        app.buildRootNode()
}

internal val AppComponents.rootNodeRepository: RootNodeRepository
    get() = RootNodeRepository(this)
