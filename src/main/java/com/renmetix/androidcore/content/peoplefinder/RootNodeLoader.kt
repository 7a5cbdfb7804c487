package com.renmetix.androidcore.content.peoplefinder

import app.agenda.RootNode
import app.core.AppComponents
import app.agenda.loadRootNode as buildRootNode

/**
 * Builds the root context of a content screen over the app's current remote config (as
 * AppComponent.withView does); null while no config is loaded.
 */
class RootNodeLoader(private val app: AppComponents) {
    fun loadRootNode(): RootNode? = app.buildRootNode()

    /** The name the search screen uses for [loadRootNode]. */
    fun getNode(): RootNode? = loadRootNode()
}
