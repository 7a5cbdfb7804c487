/*
 * Wizard step that sets the profile picture through an EditUserProfileTable and saves it in
 * prepare. The table's definition is the step params merged with one fixed section holding a
 * single picture field.
 */
package app.wizard.steps

import android.util.Log
import app.agenda.ViewContext
import app.form.options.EditUserProfileTable
import app.i18n.StringKey
import app.json.mergeAll
import app.json.valueAt
import app.ui.dialog.AlertParams
import app.wizard.BaseStep
import app.wizard.SectionType
import com.renmetix.uprevent.R

class ProfilePictureWizardStep(data: Map<String, Any?>, context: ViewContext): BaseStep(data, context) {
    override fun getLayoutId() = R.layout.wizard_profile_picker_step
    override fun getSectionTypes() = listOf(SectionType.PROFILE)
    private val pictureViewModel: EditUserProfileTable by lazy {
        // The field title falls back to the greeting string when the step has none.
        val stepParams = data.valueAt("params").getAs(Map::class.java) as Map<String, Any?>?
        val props = listOfNotNull(stepParams, mapOf(
            "sections" to listOf(mapOf(
                "fields" to listOf(mapOf(
                    "field" to "picture",
                    "renderer" to "wizard_picture",
                    "title" to (title ?: context.strings().greeting)
                ))
            ))
        )).mergeAll()
        EditUserProfileTable(props as Map<String, Any>, title.orEmpty(), context = context.rootContext, editable = true)
    }

    override suspend fun prepare() {
        // Returns unless busy is exactly false, so a null busy value also skips the save, and a
        // repeat call during a save does nothing.
        if (busy.value != false)
            return
        enabled.value = false
        busy.value = true
        try {
            pictureViewModel.save()
        } catch (e: Throwable) {
            Log.e("ProfileWizardStep", "Error saving image", e)
            context.dialogs.showDialog(AlertParams(
                title = context.strings().getText(StringKey.UNKNOWN_ERROR_TITLE),
                message = e.cause?.localizedMessage ?: e.localizedMessage ?: context.strings().getText(StringKey.UNKNOWN_ERROR_MESSAGE),
                confirm = context.strings().getText(StringKey.OK),
                cancel = null
            ))
        } finally {
            // Runs on success and failure alike, so the step never stays busy or disabled.
            busy.value = false
            enabled.value = true
        }
    }
}
