/*
 * Holds a wizard's steps and the navigation state shared by its step screens and jobs. Visible
 * steps are those whose condition is met, recomputed on every call, so currentIndex moves when
 * conditions change. Forward navigation runs as a coroutine through ForwardNavigationJob under the
 * mutex, while back navigation runs directly on the caller.
 */
package app.wizard

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import app.agenda.ViewContext
import app.navbar.NavBarStyle
import app.navbar.WizardNavBarConfig
import app.ui.util.findAppCompatActivity
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Wizard(
    val name: String,
    val steps: List<BaseStep>,
    val data: Map<String, Any>,
    val context: ViewContext
) {
    /**
     * Only the locked() callers take this mutex; back navigation does not.
     */
    private val mutex = Mutex()

    val navBarState = ObservableField(
        WizardNavBarConfig(
            hideUp = !isCompleted(),
            forwardIsFinal = MutableLiveData(visibleSteps().size > 1),
            styles = NavBarStyle(context)
        )
    )

    /**
     * Throws NoSuchElementException at construction if no step's condition is met.
     */
    var currentStep: BaseStep = visibleSteps().first()

    val navigator = WizardStep(context)

    /**
     * Baseline taken at construction, which LoadDependenciesJob may replace after loading the
     * profile.
     */
    var checksum = context.currentUser?.calculateChecksum()

    fun handleForwardNavigation(view: View) {
        GlobalScope.launch(Dispatchers.Main) {
            ForwardNavigationJob(this@Wizard, view).run()
        }
    }

    fun handleBackNavigation(view: View) {
        val currentIndex = currentIndex()
        // On the first visible step the wizard can be left only once it is completed, so an
        // uncompleted initial wizard ignores the back press.
        if (currentIndex > 0) {
            Navigation.findNavController(
                view.findAppCompatActivity(),
                R.id.wizard_nav_host_fragment
            ).navigateUp()
            // Moves to the previous visible step, so hidden steps are skipped.
            this.currentStep = visibleSteps()[currentIndex - 1]
        } else {
            if (isCompleted()) {
                Navigation.findNavController(view.findAppCompatActivity(), R.id.nav_host_fragment)
                    .navigateUp()
            }
        }
    }

    fun isCompleted(): Boolean {
        val activeWizard = this.context.screenState.getInitialWizard()
        // False only when this is the screen's initial wizard and the user has not completed it or
        // no user exists. For example, the name equals the initial wizard and hasCompletedWizard
        // returns false, so the result is false; any other name yields true.
        return !(this.name == activeWizard && context.currentUser?.hasCompletedWizard(
            activeWizard
        ) != true)
    }

    /**
     * Returns -1 when currentStep is no longer visible, so currentIndex() + 1 then selects the
     * first visible step.
     */
    fun currentIndex(): Int = visibleSteps().indexOf(currentStep)

    fun visibleSteps() = steps.filter { it.isConditionMet() }

    /** Loads what the steps' sections need (taxonomy, profile) before the wizard is shown. */
    suspend fun loadDependencies() = LoadDependenciesJob(this).run()

    suspend fun locked(block: suspend () -> Unit) {
        mutex.withLock {
            block()
        }
    }
}
