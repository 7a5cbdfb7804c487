package com.renmetix.androidcore.content.messenger

import app.agenda.RootNode
import app.core.AppComponents
import app.agenda.loadRootNode as buildRootNode

/**
 * Builds the root context of the messenger and notification-centre screens over the app's
 * components and the loaded remote configuration, as AppComponent.withView does.
 */
class RootNodeLoader(private val app: AppComponents) {

    /** The root context, or null while no remote configuration is loaded. */
    fun loadRootNode(): RootNode? = app.buildRootNode()

    /** The root context (see [loadRootNode]). */
    fun load(): RootNode? = loadRootNode()

    /** The root context (see [loadRootNode]). */
    fun getRootNode(): RootNode? = loadRootNode()

    /** The root context (see [loadRootNode]). */
    suspend fun awaitRootContext(): RootNode? = loadRootNode()
}

/** The root-context loader of the app's components. */
val AppComponents.appComponent: RootNodeLoader get() = RootNodeLoader(this)

/** The root-context loader of the app's components. */
val AppComponents.rootNodeProvider: RootNodeLoader get() = RootNodeLoader(this)

/** The root-context loader of the app's components. */
val AppComponents.contentRepository: RootNodeLoader get() = RootNodeLoader(this)
