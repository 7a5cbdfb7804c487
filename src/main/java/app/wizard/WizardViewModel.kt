/*
 * Backs one wizard step screen, taking its step from the static slot set just before navigation.
 * refreshState rebuilds the wizard's nav bar for that step and then starts the step.
 */
package app.wizard

import app.action.StateViewModel
import app.navbar.NavBarStyle
import app.navbar.WizardNavBarConfig
import app.ui.util.mapLiveData as map

class WizardViewModel : StateViewModel() {
    val step: BaseStep

    init {
        // Clearing the slot lets each pending step feed one view model; another one created
        // without a new navigation throws.
        step = pendingStep ?: throw IllegalStateException("No wizard step to show")
        pendingStep = null
    }

    fun refreshState() {
        val wiz = step.owner!!
        val previousAvailable = wiz.visibleSteps().getOrNull(wiz.currentIndex() - 1) != null
        // Up is shown when a previous visible step exists or the wizard is completed.
        val hideUp = !previousAvailable && !wiz.isCompleted()
        // Recomputed each time the step's enabled flag emits; distinctUntilChanged passes on only
        // changes between last and not-last.
        val isFinalStep = Transformations.distinctUntilChanged(
            map(step.getEnabled()) {
                wiz.visibleSteps().getOrNull(wiz.currentIndex() + 1) == null
            }
        )

        wiz.navBarState.set(WizardNavBarConfig(
            hideUp =hideUp,
            forwardShown = step.getEnabled(),
            forwardIsFinal = isFinalStep,
            forwardHandler = { view -> wiz.handleForwardNavigation(view) },
            backHandler = { view -> wiz.handleBackNavigation(view) },
            title = step.barTitle ?: step.title,
            styles = NavBarStyle(step.context)
        ))

        // Runs after the nav bar has been pointed at this step.
        step.onStart()
    }

    companion object {
        @JvmStatic
        var pendingStep: BaseStep? = null
    }
}
