package app.ui.util

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.Navigation
import com.renmetix.androidcore.CoreActivity

/**
 * Navigates like [NavController.navigate], but an action or destination that the current
 * destination does not know (a double tap, a stale view) is logged instead of thrown.
 */
fun NavController.navigateSafe(
    @IdRes resId: Int,
    bundle: Bundle? = null,
    navOptions: NavOptions? = null,
    extras: Navigator.Extras? = null
) {
    try {
        navigate(resId, bundle, navOptions, extras)
    } catch (e: IllegalArgumentException) {
        Log.w("Navigation", "Cannot navigate to $resId from $currentDestination", e)
    }
}

/**
 * The NavController of the nearest navigation host around this view: the content host's for a
 * view inside a content destination, else the activity's. A view no longer in a layout (a bar button
 * the bar has replaced) has no hosts around it: it gets its activity's content host's.
 */
fun View.findContentNavController(): NavController =
    if (parent == null) (findAppCompatActivity() as CoreActivity).getNavController() else Navigation.findNavController(this)

@JvmName("findContentNavControllerOf")
fun findContentNavController(view: View): NavController = view.findContentNavController()

/** Pops back to the graph's start destination (popping that one too when [inclusive]). */
fun NavController.popToStart(inclusive: Boolean): Boolean = popBackStack(graph.startDestination, inclusive)
