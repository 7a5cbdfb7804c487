// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import com.renmetix.uprevent.R

/** Finds the NavController that a NavHostFragment has tagged on its view (and on its container). */
object Navigation {

    @JvmStatic
    fun findNavController(activity: Activity, @IdRes viewId: Int): NavController {
        val view = activity.findViewById<View>(viewId)
            ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        return findViewNavController(view)
            ?: throw IllegalStateException("Activity $activity does not have a NavController set on $viewId")
    }

    @JvmStatic
    fun findNavController(view: View): NavController =
        findViewNavController(view) ?: throw IllegalStateException("View $view does not have a NavController set")

    /** Tags [view] with [controller], so that findNavController finds it from the view and its children. */
    @JvmStatic
    fun setViewNavController(view: View, controller: NavController?) = view.setTag(R.id.nav_controller_view_tag, controller)

    private fun findViewNavController(start: View): NavController? {
        var view: View? = start
        while (view != null) {
            (view.getTag(R.id.nav_controller_view_tag) as? NavController)?.let { return it }
            view = view.parent as? View
        }
        return null
    }
}
