package app.navbar

import android.view.View
import androidx.lifecycle.LiveData

/**
 * The wizard's bar config under the names the wizard gives its fields: [forwardShown] is the step's
 * enabled state that shows the forward button, [forwardIsFinal] says whether forward finishes the
 * wizard (no step after this one), [title] is the bar's default title. (Named arguments only: the
 * order differs from the constructor's.)
 */
fun WizardNavBarConfig(
    styles: NavBarStyle? = null,
    hideUp: Boolean = false,
    forwardShown: LiveData<Boolean>? = null,
    forwardIsFinal: LiveData<Boolean>? = null,
    forwardHandler: ((View) -> Unit)? = null,
    backHandler: ((View) -> Unit)? = null,
    title: String? = null,
    hideTitle: Boolean = false,
    configuredTitle: String? = null
): WizardNavBarConfig = WizardNavBarConfig(
    hideUp, forwardShown, forwardIsFinal, forwardHandler, backHandler, title, hideTitle, configuredTitle, styles
)
