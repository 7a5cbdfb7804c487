package app.core

import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import app.action.ResultCallback
import com.renmetix.uprevent.R

/**
 * Navigation of the activity's graph (host nav_host_fragment) from outside the activity:
 * CoreApplicationModel and AppComponents.coreNavigation. Each step is sent through [coreLiveData]
 * and runs on the activity once one observes it.
 */
class AppComponent(private val coreLiveData: CoreLiveData) {

    fun navigateTo(destinationId: Int) {
        coreLiveData.sendCommand(object : ResultCallback {
            override fun onResult(result: FragmentActivity) {
                Navigation.findNavController(result, R.id.nav_host_fragment).navigate(destinationId)
            }
        })
    }

    /** Pops back to the graph's start destination, removing the start as well when [inclusive]. */
    fun popBackStack(inclusive: Boolean) {
        coreLiveData.sendCommand(object : ResultCallback {
            override fun onResult(result: FragmentActivity) {
                val navController = Navigation.findNavController(result, R.id.nav_host_fragment)
                navController.popBackStack(navController.graph.startDestination, inclusive)
            }
        })
    }

    /** The name CoreActivity navigates by. */
    fun navigate(destinationId: Int) = navigateTo(destinationId)
}
