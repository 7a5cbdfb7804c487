package com.renmetix.androidcore.content.reporter

import androidx.databinding.ObservableField
import app.agenda.RootNode
import app.core.AppComponents
import app.core2.ProfilePlatform

/** The app's services, which build the root of the view contexts. */
internal val AppComponents.rootNode: AppComponents get() = this

/** The root of the view contexts over the loaded remote config, or null before it is loaded. */
internal fun AppComponents.load(): RootNode? =
    remoteConfigClient.remoteConfig?.let { RootNode(ProfilePlatform.ProfilePlatformBuilder(this).build(it)) }

/** The field's current value. */
internal val <T> ObservableField<T>.value: T? get() = get()
