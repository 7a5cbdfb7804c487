/*
 * Builds a settings table that offers to rerun the initial wizard and, when the settings ask for
 * it, to clear the record of completed wizards. Optional settings keys supply translated button
 * texts, section titles and intros, with localized defaults for the two button texts. Each
 * button's enabled flag is computed once during construction, and the reset button is also
 * disabled by its own click handler.
 */
package app.table

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.presentInitialWizard
import app.action.BackgroundDispatchers
import app.agenda.RootNode
import app.config.ConfigSection as SectionConfig
import app.i18n.StringKey
import app.json.jsonValue
import app.ui.attach.ButtonTableItem
import app.ui.util.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * When no title is given, the table title falls back to the localized wizard title.
 */
class RestartWizardTable(
    settings: Map<String, Any?>?,
    title: String?,
    context: RootNode
) : TableController(title ?: context.localizer().getString(StringKey.SETTINGS_WIZARD_TITLE), context) {
    val settings: Map<String, Any?>? = settings
    /**
     * Null settings give false, so no reset section is built.
     */
    val showReset: Boolean = settings?.let { jsonValue(it, "showReset").cast(Boolean::class.java, false) } ?: false
    val restartButtonItem: ButtonTableItem
    /**
     * Null whenever showReset is false; kept so the reset click handler can disable its own
     * button.
     */
    val resetButtonItem: ButtonTableItem?


    init {
        val list = ArrayList<TableSection>()
        val restartButton = ButtonTableItem(RestartAction.RESTART, this) { this.onRestartButtonClicked(it) }
        val restartLabel = restartButton.text
        val customRestartText: String? = settings?.let { jsonValue(it, "restartButton").cast(String::class.java, false) }
        val restartText: String = customRestartText?.let { context.localizer().translate(it) } ?: context.localizer().getString(StringKey.SETTINGS_WIZARD_RESTART_BUTTON)
        restartLabel.set(restartText)
        // Enabled only if the wizards config section has entries and a start wizard id is set; for
        // example, entries present with an empty start id leave the button disabled.
        restartButton.enabled.set(context.configuration().section(SectionConfig.WIZARDS)?.isNotEmpty() == true && !context.configuration().startWizardId().isNullOrEmpty())
        restartButtonItem = restartButton
        val restartItems = listOf(restartButton)
        val restartTitle: String? = settings?.let { jsonValue(it, "restartTitle").cast(String::class.java, false) }?.let { context.localizer().translate(it) }
        val restartIntro: String? = settings?.let { jsonValue(it, "restartIntro").cast(String::class.java, false) }?.let { context.localizer().translate(it) }
        val restartSection = TableSection.create(restartItems, restartTitle, restartIntro, table = this)
        list.add(restartSection)

        if (showReset) {
            val resetButton = ButtonTableItem(RestartAction.RESET, this) { this.onResetButtonClicked(it) }
            val resetLabel = resetButton.text
            val resetText = settings?.let { jsonValue(it, "resetButton").cast(String::class.java, false) }
                ?.let { context.localizer().translate(it) } ?: context.localizer().getString(StringKey.SETTINGS_WIZARD_RESET_BUTTON)
            resetLabel.set(resetText)
            val resetEnabled = resetButton.enabled
            val hasSettings = context.configuration().section(SectionConfig.WIZARDS)?.isNotEmpty() == true
            // A missing wizard store counts as no completed wizards, so reset stays disabled when
            // there is nothing to clear.
            val hasState = hasSettings && (context.wizardStore()?.hasCompletedAnyWizards() ?: false)
            resetEnabled.set(hasState)
            val resetItems = listOf(resetButton)
            val resetTitle = settings?.let { jsonValue(it, "resetTitle").cast(String::class.java, false) }?.let { context.localizer().translate(it) }
            val resetIntro = settings?.let { jsonValue(it, "resetIntro").cast(String::class.java, false) }?.let { context.localizer().translate(it) }
            val resetSection = TableSection.create(resetItems, resetTitle, resetIntro, table = this)
            list.add(resetSection)
            resetButtonItem = resetButton
        } else {
            resetButtonItem = null
        }
        // Sections are published once, after the optional reset part, so the restart section
        // always comes first.
        UiHelpers.assignLiveData(this.sections as MutableLiveData<List<TableSection>>, list)
    }

    private fun onRestartButtonClicked(view: View) {
        val viewModel = this.context.viewModel()
        val coroutineContext = viewModel.viewModelScope.coroutineContext
        // Runs presentInitialWizard in the view model's scope, so the work is cancelled when the
        // view model is cleared.
        viewModel.viewModelScope.launch(coroutineContext) { viewModel.presentInitialWizard() }
    }

    private fun onResetButtonClicked(view: View) {
        // GlobalScope lets the reset keep running after this screen goes away; the dispatcher
        // comes from BackgroundDispatchers applied to IO.
        GlobalScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
            val store = context.wizardStore()
            if (store != null) {
                val dataSource = context.dataSource()
                store.resetCompletedWizards(dataSource)
            }
        }
        // Disabled right away on the calling thread, before the background reset finishes, so the
        // button cannot be tapped again.
        resetButtonItem?.enabled?.set(false)
    }

    enum class RestartAction(val label: String) : TableKeyed {
        RESTART("restart"),
        RESET("reset");

        /**
         * Each key equals its label: "restart" or "reset".
         */
        override val key: String
            get() = this.label
    }
}
