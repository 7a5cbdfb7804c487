package app.wizard

import androidx.lifecycle.viewModelScope
import app.action.StateViewModel
import kotlinx.coroutines.launch

class PendingStepViewModel(): StateViewModel() {
    val wizard = pendingWizard
    companion object {
        var pendingWizard: Wizard? = null
    }

    init {
        val current = pendingWizard
        // Cleared only after wizard has captured it, so a later instance gets null; first() throws
        // when no step is visible.
        pendingWizard = null
        if (current != null) {
            WizardViewModel.pendingStep = current.visibleSteps().first()
            viewModelScope.launch {
                current.loadDependencies()
            }
        }
    }

}
