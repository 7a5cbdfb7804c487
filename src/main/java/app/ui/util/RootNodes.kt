package app.ui.util

import app.agenda.RootNode
import app.core.AppComponents
import app.agenda.loadRootNode as buildRootNode

/**
 * Builds the root of the view-context tree over the loaded remote config, for the screens that
 * are restored from their navigation arguments.
 */
class RootNodeSource(private val app: AppComponents) {
    /** A root node over the current remote config, or null while no config is loaded. */
    fun getRootNode(): RootNode? =
        app.buildRootNode()

    /** The same root node, under the name the likes and magazine screens use. */
    fun rootContext(): RootNode? = getRootNode()
}

/** The source of the root node (see [RootNodeSource]). */
val AppComponents.rootComponent: RootNodeSource get() = RootNodeSource(this)

/** The source of the root node, under the name the likes and magazine screens use. */
val AppComponents.rootContextSource: RootNodeSource get() = RootNodeSource(this)
