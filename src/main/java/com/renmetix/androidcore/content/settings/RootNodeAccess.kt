package com.renmetix.androidcore.content.settings

import app.agenda.RootNode
import app.core.AppComponents
import app.form.options.EditUserProfileViewModel
import app.form.options.SaveProfileViewModel
import app.agenda.loadRootNode as buildRootNode

/**
 * The settings screens' way to the root of the context chain: the app's components, whose
 * remote config gives the platform a [RootNode] is built on.
 */
internal class RootNodeSource(private val app: AppComponents) {

    /** A root context over the current remote config; null while no config is loaded. */
    fun getCoreComponent(): RootNode? =
        app.buildRootNode()

    fun getNode(): RootNode? = getCoreComponent()
}

internal val AppComponents.rootNode: RootNodeSource get() = RootNodeSource(this)

internal val AppComponents.mainScene: RootNodeSource get() = RootNodeSource(this)

/** The screen is shown: the profile view publishes its bar, with the edit button. */
internal fun EditUserProfileViewModel.openEditProfile() = onConfirm()

/** The screen is shown: the profile editor publishes its bar, with the save button. */
internal fun SaveProfileViewModel.onSave() = onConfirm()
