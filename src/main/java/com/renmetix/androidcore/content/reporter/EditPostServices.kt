package com.renmetix.androidcore.content.reporter

import androidx.databinding.ObservableField
import app.agenda.RootNode
import app.core.AppComponents
import app.agenda.loadRootNode as buildRootNode

/** The app's services, which build the root of the view contexts. */
internal val AppComponents.rootNode: AppComponents get() = this

/** The root of the view contexts over the loaded remote config, or null before it is loaded. */
internal fun AppComponents.load(): RootNode? =
    buildRootNode()

/** The field's current value. */
internal val <T> ObservableField<T>.value: T? get() = get()
