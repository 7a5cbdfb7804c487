package app.debug

import android.view.View
import androidx.lifecycle.viewModelScope
import app.action.StateViewModel
import app.agenda.ViewContext
import app.navbar.TopBarModel
import app.navbar.buildConfig
import app.navbar.copy
import app.ui.util.assignLiveData

/**
 * The debug screen: its table of build, device and user info and actions, and the top bar built
 * from the destination's style.
 */
class DebugViewModel(
    @JvmField val context: ViewContext,
    private val topBarModel: TopBarModel
) : StateViewModel() {

    /** The table is cleared with this view model: its actions run in viewModelScope. */
    val debugInfo: AppDebugTable = AppDebugTable("appDebug", context, viewModelScope)

    init {
        refreshScreen()
    }

    /** Sends the info rows of the table through a share intent. */
    fun shareDebugInfo(view: View) {
        ShareDebugInfoHandler(this).invoke(view)
    }

    /** Publishes the top bar again, titled with the table's label. */
    fun refreshScreen() {
        val config = topBarModel.buildConfig(null)
        mutableState.assignLiveData(config.copy(configuredTitle = debugInfo.label))
    }
}
