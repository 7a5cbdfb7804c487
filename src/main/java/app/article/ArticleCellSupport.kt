package app.article

import androidx.databinding.ObservableField
import app.agenda.RootNode
import app.core2.RetrofitFactory
import app.ui.dialog.AlertParams

/** Sets the field's value (ObservableField notifies its observers on any thread). */
internal fun <T> ObservableField<T>.postValue(value: T) = set(value)

/** The app's HTTP service factory. */
internal val RootNode.platformServices: RetrofitFactory
    get() = platform.app.platformServices

/** The alert shown when an action failed for an unknown reason. */
internal fun AlertParams.Companion.errorAlert(localize: app.i18n.Translator?): AlertParams =
    unknownError(checkNotNull(localize) { "No translator" })
