package app.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navbar.NavigationBarConfig

abstract class StateViewModel : ViewModel() {
    /**
     * Only this class can write the state. Observers see the read-only LiveData.
     */
    private val mutableState = MutableLiveData<NavigationBarConfig>()
    val state: LiveData<NavigationBarConfig> = mutableState
}
