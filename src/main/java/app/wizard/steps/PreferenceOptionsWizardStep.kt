/*
 * Wizard step that edits taxonomy and profile preferences through a lazily built OptionsViewModel
 * fed with the step's params. Its enabledState drives the step's enabled state, and prepare syncs
 * it.
 */
package app.wizard.steps

import androidx.lifecycle.LiveData
import app.agenda.ViewContext
import app.form.options.OptionsViewModel
import app.json.valueAt
import app.wizard.BaseStep
import app.wizard.SectionType
import com.renmetix.uprevent.R

class PreferenceOptionsWizardStep(data: Map<String, Any?>, context: ViewContext): BaseStep(data, context) {
    override fun getLayoutId() = R.layout.wizard_preference_options_step
    override fun getSectionTypes() = listOf(SectionType.TAXONOMY, SectionType.PROFILE)
    private val stepParams by lazy { data.valueAt("params").getAs(Map::class.java) as Map<String, Any?>? }
    val optionsViewModel: OptionsViewModel? by lazy {
        OptionsViewModel(title, context.rootContext, snapshot = false, showCurrent = true).apply {
            load(stepParams)
        }
    }

    private var initialized = false
    override fun getEnabled(): LiveData<Boolean> =
        optionsViewModel?.enabledState ?: super.enabled

    /**
     * The first start skips the load because creating the view model already loaded the params;
     * later starts reload them.
     */
    override fun onStart() {
        if (initialized) {
            optionsViewModel?.load(stepParams)
        } else {
            initialized = true
        }
    }

    override suspend fun prepare() {
        optionsViewModel?.sync()
    }

}
