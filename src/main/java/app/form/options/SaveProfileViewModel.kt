/*
 * Runs the top bar and save flow of the profile editing screen over an EditUserProfileTable.
 * Tapping save marks loading, hides the button and saves; then it either navigates up or shows an
 * error dialog and restores the button.
 */
package app.form.options

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import app.action.StateViewModel
import app.agenda.ViewContext
import app.core.model.Icon
import app.i18n.StringKey
import app.navbar.BarButton
import app.navbar.BarButton.TitledBarButton
import app.navbar.TopBarModel
import app.navbar.buildConfig
import app.navbar.copy
import app.ui.dialog.AlertParams
import app.ui.util.assignLiveData
import app.ui.util.findContentNavController
import kotlinx.coroutines.launch

internal class SaveProfileViewModel internal constructor(
    val context: ViewContext, params: Map<String, Any?>?, title: String?,
    private val initiateFullRefreshIfNeeded: Boolean)
    : StateViewModel() {

    private val loadingState = ObservableBoolean(false)

    private val dataSource = TopBarModel(context, params)

    val formState = EditUserProfileTable(params, title, context.rootContext, initiateFullRefreshIfNeeded)

    /**
     * Rebuilds the bar from the base config each time, titled by the form, with the given buttons
     * appended; called with no arguments, it leaves only the base buttons.
     */
    private fun submitActions(vararg buttons : BarButton) {

        val editButtonConfig = dataSource.buildConfig(null)

        val configured = editButtonConfig.copy(
            configuredTitle = formState.title,
            buttons = editButtonConfig.buttons + buttons)

        mutableState.assignLiveData(configured)
    }

    override fun onConfirm() {

        submitActions(saveAction)

        context.config.reset()
    }

    /**
     * The click handler refers to saveAction itself, which works because it runs only after this
     * property is assigned.
     */
    private val saveAction: TitledBarButton = TitledBarButton(Icon.SAVE, identifier = "save", onClick = { view ->

        viewModelScope.launch {

            // Loading is reset only on failure, because a successful save leaves the screen.
            loadingState.set(true)

            // Hide the save button while saving.
            submitActions()

            try {

                formState.save()

                findContentNavController(view).navigateUp()

            } catch (ex : Throwable) {

                val preferences = context.preferences
                val deviceHistory = context.strings()

                // The message prefers the cause's text, then the exception's own text, then a
                // generic message.
                preferences.showDialog(AlertParams(

                    deviceHistory.getText(StringKey.UNKNOWN_ERROR_TITLE),

                    ex.cause?.localizedMessage ?: ex.localizedMessage
                    ?: deviceHistory.getText(StringKey.UNKNOWN_ERROR_MESSAGE),

                    deviceHistory.getText(StringKey.OK),

                    null
                ))

                // Restores the save button so the user can retry.
                submitActions(saveAction)

                loadingState.set(false)
            }
        }
    })
}
