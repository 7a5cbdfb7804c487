package com.renmetix.androidcore.content.mediaviewer

import app.agenda.RootNode
import app.core.AppComponents
import app.agenda.loadRootNode as buildRootNode

/** The app's services, which build the root of the view contexts. */
internal val AppComponents.appComponent: AppComponents get() = this

/** The root of the view contexts over the loaded remote config, or null before it is loaded. */
internal fun AppComponents.loadRootNode(): RootNode? =
    buildRootNode()
