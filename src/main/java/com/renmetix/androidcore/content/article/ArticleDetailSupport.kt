package com.renmetix.androidcore.content.article

import app.agenda.RootNode
import app.core.AppComponents
import app.core2.ProfilePlatform

/** Gives the root node of the app's current configuration, built as the content screen builds it. */
class RootNodeRepository(private val app: AppComponents) {
    /** Null while no configuration is there. */
    fun loadRootNode(): RootNode? =
        app.remoteConfigClient.remoteConfig?.let { RootNode(ProfilePlatform.ProfilePlatformBuilder(app).build(it)) }
}

internal val AppComponents.rootNodeRepository: RootNodeRepository
    get() = RootNodeRepository(this)
