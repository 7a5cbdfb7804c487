package com.renmetix.androidcore.content.appdebug

import app.agenda.RootNode
import app.core.AppComponents
import app.agenda.loadRootNode as buildRootNode

/**
 * The root of the view context tree, built from the remote config in force; null while the app has
 * no remote config yet.
 */
internal fun AppComponents.loadRootNode(): RootNode? = buildRootNode()
