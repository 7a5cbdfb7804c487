package app.form.options

import android.view.View
import app.agenda.ViewContext
import app.core.CoreApplicationModel
import app.core.model.Icon
import app.json.parseRawJsonMap
import app.core2.ConditionEvaluator
import app.i18n.Translator
import app.navbar.BarButton
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams

/**
 * Puts the app's shell back into the state of a plain screen, the tab bar shown (the state that
 * ProfileListController.reload sets), before a screen publishes its own bar.
 */
internal fun CoreApplicationModel.reset() = setLoggedIn()

/** A bar button showing [icon], named [identifier], that runs [onClick] when tapped. */
internal fun TitledBarButton(icon: Icon?, identifier: String, onClick: (View) -> Unit): BarButton.TitledBarButton =
    BarButton.TitledBarButton(icon, title = identifier, clickHandler = onClick)

/** Shows [params] with no listener for the buttons. */
internal fun AlertDialogHelper.showDialog(params: AlertParams) = showDialog(params, null)

/** The texts of the context's remote config. */
internal val ViewContext.translator: Translator get() = strings()

/** The evaluator of the remote config's conditions for this context. */
internal val ViewContext.conditions: ConditionEvaluator get() = media

/** The title the settings table was built with, shown in the bar of the settings screen. */
internal val SettingsTable.preference: String? get() = key

/** This JSON text read as the value the caller expects (a JSON object gives a map); null for no text. */
@Suppress("UNCHECKED_CAST")
internal fun <T> String?.decode(): T? = this?.parseRawJsonMap() as T?

/** The profile editor's title, shown in its bar. */
internal val EditUserProfileTable.title: String? get() = label
