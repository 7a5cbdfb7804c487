package com.renmetix.androidcore.content.appdebug

import app.agenda.RootNode
import app.core.AppComponents
import app.core2.ProfilePlatform

/**
 * The root of the view context tree, built from the remote config in force; null while the app has
 * no remote config yet.
 */
internal fun AppComponents.loadRootNode(): RootNode? {
    val remoteConfig = remoteConfigClient.remoteConfig ?: return null
    return RootNode(ProfilePlatform.ProfilePlatformBuilder(this).build(remoteConfig))
}
