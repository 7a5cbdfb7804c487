package app.wizard

import androidx.lifecycle.viewModelScope
import app.action.StateViewModel
import kotlinx.coroutines.launch

class PendingStepViewModel(): StateViewModel() {
    val step = pendingStep
    companion object {
        var pendingStep: Wizard? = null
    }

    init {
        val current = pendingStep
        // Cleared only after step has captured it, so a later instance gets null; first() throws
        // when no step is visible.
        pendingStep = null
        if (current != null) {
            WizardViewModel.pendingStep = current.visibleSteps().first()
            viewModelScope.launch {
                current.loadDependencies()
            }
        }
    }

}
