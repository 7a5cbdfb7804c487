package app.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navbar.NavigationBarConfig

abstract class StateViewModel : ViewModel() {
    /**
     * Only this class can write the state. Observers see the read-only LiveData.
     */
    protected val mutableState = MutableLiveData<NavigationBarConfig>()
    val state: LiveData<NavigationBarConfig> = mutableState

    /** The screen is shown (again): the view model publishes its bar state. */
    open fun onConfirm() {}

    /** The screen is being removed. */
    open fun onDismissed() {}

    /** The writable bar state, for the view models that publish their bar themselves. */
    protected val toolbar: MutableLiveData<NavigationBarConfig> get() = mutableState
}
