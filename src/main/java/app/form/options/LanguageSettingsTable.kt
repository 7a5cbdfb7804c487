/*
 * Lists the languages the app can display, one row each, and switches the app language once the
 * user confirms a choice in a dialog. The constructor builds a single section of rows and ticks
 * the active language. Tapping another row opens the confirmation dialog. Its listener marks the
 * tapped row as loading and sets the shared busy flag. It then saves the preference and notifies
 * the application on a background coroutine. While busy is true, further taps are ignored.
 */
package app.form.options

import android.content.DialogInterface
import android.view.View
import app.agenda.RootNode
import app.table.TableController
import app.table.TableItem
import app.table.TableSection
import app.ui.attach.LanguageRow
import app.ui.dialog.AlertParams
import app.i18n.StringKey
import app.action.BackgroundDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class LanguageSettingsTable(key: String?, context: RootNode, private val extras: Map<String, Any?>?) : TableController(key, context) {

    /**
     * Read once at construction, so the tick and the tap check both compare against the language
     * active when the table was built.
     */
    private val currentLanguage = context.config.resolveLanguage()

    init {
        // Configured languages, or else the i18n languages together with the bundled resource languages
        val languages = context.config.appSettings.languages() ?: ((context.config.strings["i18n"]?.keys ?: emptySet()) + context.config.resources.keys).toList()

        // Each tag is shown in its own language, for example "de" becomes "Deutsch" and "fr"
        // becomes "Français", with the first letter upper-cased.
        assignLiveData(sectionsLive, listOf(TableSection(languages.map { LanguageRow(option = PreferenceOption(it, Locale.forLanguageTag(it).getDisplayLanguage(Locale.forLanguageTag(it)).capitalize(), "language"), checked = it == currentLanguage, adapter = this) }, extraDescription = context.translator().get(StringKey.APP_LANGUAGE_INTRO), adapter = this)))
    }

    override fun onItemClick(item: TableItem, onView: View, isPaintFlagStrikeThruEnabled: Boolean) {
        (item as LanguageRow).apply {
            // Taps on the active language, or while a change is still running, do nothing and open
            // no dialog.
            if (option.tag != currentLanguage && busy.value != true) {
                val dialog = context.dialog()
                val localize = context.translator()
                // The confirm button text gets the chosen language's label put in place of "%s".
                dialog.showDialog(AlertParams(title = localize.get(StringKey.APP_LANGUAGE_TITLE), message = localize.get(StringKey.APP_LANGUAGE_CHANGE_MESSAGE), doneLabel = localize.get(StringKey.APP_LANGUAGE_CHANGE_BUTTON).replace("%s", option.label), cancelLabel = localize.get(StringKey.CANCEL)), LanguageChangeListener(owner = this@LanguageSettingsTable, row = item, language = option.tag))
            }
        }
    }

    class LanguageChangeListener(private val owner: LanguageSettingsTable, private val row: TableItem, private val language: String) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            // Without a user profile the click does nothing: no row is marked and no preference is
            // written.
            owner.context.user()?.let{ user ->
                owner.findSection(row)?.items?.forEach {
                    // Only the tapped row shows the loading state, and every other row in its
                    // section is cleared.
                    it.loading.set(it == row)
                }
                // Set before the coroutine starts, so a tap that arrives during the save is
                // already blocked by the busy check in onItemClick.
                assignLiveData(owner.busy, true)
                GlobalScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
                    try {
                        user.setPreferenceAndPrepareSync(owner.context.analytics(), (row as LanguageRow).option.key, language)
                        owner.context.application().onLanguageChanged()
                    } finally {
                        // Runs even if saving or onLanguageChanged throws, so the table never
                        // stays locked; the exception itself is not caught here.
                        assignLiveData(owner.busy, false)
                    }
                }
            }
        }
    }

}
