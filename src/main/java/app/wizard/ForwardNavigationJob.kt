/*
 * Advances a wizard one visible step under the wizard's lock, or finishes it when none follows.
 * The current step's onNext runs first, so it can change which steps are visible before the next
 * is looked up. Finishing closes the wizard, marks it completed and may start a full refresh.
 */
package app.wizard

import android.view.View
import androidx.navigation.Navigation
import app.ui.util.findAppCompatActivity
import app.ui.util.navigateSafe
import app.wizard.steps.PreferenceOptionsWizardStep
import com.renmetix.uprevent.R

class ForwardNavigationJob(
    private val wizard: Wizard,
    private val view: View
) {
    suspend fun run() {
        // Serializes concurrent forward requests so each one computes its next step from the step
        // the previous one left.
        wizard.locked {
            wizard.currentStep.onNext()
            val nextStep = wizard.visibleSteps().getOrNull(
                wizard.currentIndex() + 1
            )
            if (nextStep != null) {
                wizard.currentStep = nextStep
                // Must be set before navigating, because WizardViewModel's init reads and clears
                // it and throws if it is null.
                WizardViewModel.pendingStep = nextStep
                Navigation.findNavController(
                    view.findAppCompatActivity(),
                    R.id.wizard_nav_host_fragment
                ).navigateSafe(R.id.wizardStepFragment)
            } else {
                Navigation.findNavController(view.findAppCompatActivity(), R.id.nav_host_fragment)
                    .navigateUp()
                // Without a signed-in user the wizard is closed but neither marked completed nor
                // refreshed.
                val user = wizard.context.currentUser ?: return@locked
                user.markWizardAsCompleted(
                    wizard.context.cache,
                    wizard.name
                )
                val shouldRefresh = wizard.context.currentUser?.calculateChecksum() != wizard.checksum &&
                    wizard.steps.any { it is PreferenceOptionsWizardStep }
                if (shouldRefresh) {
                    // Refresh failures are swallowed, since the wizard has already been closed.
                    runCatching { wizard.context.config.initiateFullRefresh() }
                }
            }
        }
    }
}
