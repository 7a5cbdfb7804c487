package com.renmetix.androidcore.content.messenger.conversations.group.create

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.agenda.ViewContext
import app.core.CoreApplicationModel
import app.group.properties.newgroup.NewGroupViewModel
import app.ui.attach.ReadOnlyKeyValueItem

/*
 * The names the new group conversation screens read from the name form, its field and the view
 * context, over the members those classes hold.
 */

/** Whether the form's group name is valid (see [NewGroupViewModel.nameValid]). */
internal val NewGroupViewModel.isValid: LiveData<Boolean> get() = nameValid

/** The form's name field. */
internal val NewGroupViewModel.nameInput: ReadOnlyKeyValueItem? get() = nameField

/** The field's text, whose change callbacks report every edit. */
internal val ReadOnlyKeyValueItem.changeCallbacks: ObservableField<String> get() = titleData

internal fun Observable.addCallback(callback: Observable.OnPropertyChangedCallback) =
    addOnPropertyChangedCallback(callback)

internal fun Observable.removeCallback(callback: Observable.OnPropertyChangedCallback) =
    removeOnPropertyChangedCallback(callback)

/** The app model, which keeps the signed-in session (its access token) fresh. */
internal fun ViewContext.session(): CoreApplicationModel = config

/** Refreshes the session's access token in the background (see [CoreApplicationModel.refreshToken]). */
internal fun CoreApplicationModel.refresh() = refreshToken()
