package app.wizard.steps

import androidx.databinding.ObservableField
import app.agenda.ViewContext
import app.navbar.NavBarStyle
import app.navbar.WizardNavBarConfig
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams
import app.wizard.Wizard

/** Shows the steps' alerts (the app's alert helper). */
internal val ViewContext.dialogs: AlertDialogHelper get() = preferences

/** Shows [params] with no click listener. */
internal fun AlertDialogHelper.showDialog(params: AlertParams) = showDialog(params, null)

/** The wizard's bar state, which a step may replace. */
internal val Wizard.state: ObservableField<WizardNavBarConfig> get() = navBarState

/** The field's value, read and written as a LiveData's. */
internal var <T> ObservableField<T>.value: T?
    get() = get()
    set(value) = set(value)

/** A copy of this config with the given fields replaced (the Java copy takes them by mask). */
internal fun WizardNavBarConfig.copy(
    hideUpNavigationIcon: Boolean = this.hideUpNavigationIcon,
    defaultTitle: String? = this.defaultTitle,
    hideTitle: Boolean = this.hideTitle,
    configuredTitle: String? = this.configuredTitle,
    style: NavBarStyle? = this.style
): WizardNavBarConfig = WizardNavBarConfig(
    hideUpNavigationIcon, showForwardNavigation, forwardNavigationIsFinal, forwardNavigationCallback,
    backwardNavigationCallback, defaultTitle, hideTitle, configuredTitle, style
)
