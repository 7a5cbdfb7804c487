package com.renmetix.androidcore.content.mediaviewer

import app.agenda.RootNode
import app.core.AppComponents
import app.core2.ProfilePlatform

/** The app's services, which build the root of the view contexts. */
internal val AppComponents.appComponent: AppComponents get() = this

/** The root of the view contexts over the loaded remote config, or null before it is loaded. */
internal fun AppComponents.loadRootNode(): RootNode? =
    remoteConfigClient.remoteConfig?.let { RootNode(ProfilePlatform.ProfilePlatformBuilder(this).build(it)) }
