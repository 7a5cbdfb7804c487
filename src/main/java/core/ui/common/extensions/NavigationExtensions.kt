package core.ui.common.extensions

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * One back stack per bottom tab: item N of the bar (id `content_navigation_N`) shows a
 * NavHostFragment of graph [navGraphIds] N in [containerId]. A tab's host is made the first time
 * the tab is shown and kept (detached) while another tab shows; reselecting a tab pops it to its
 * start. The first tab shows as soon as the bar has items. The launch [intent]'s links are the
 * app model's to open (its pending intent), not the graphs'. Returns the shown tab's NavController.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
): LiveData<NavController> {
    val selectedController = MutableLiveData<NavController>()
    fun itemId(index: Int): Int = resources.getIdentifier("content_navigation_$index", "id", context.packageName)

    fun show(index: Int) {
        if (fragmentManager.isStateSaved) return
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
        val transaction = fragmentManager.beginTransaction()
        navGraphIds.indices.filter { it != index }.forEach { other ->
            fragmentManager.findFragmentByTag("bottomNavigation#$other")?.let { if (!it.isDetached) transaction.detach(it) }
        }
        val shown = host ?: NavHostFragment.create(navGraphIds[index]).also { transaction.add(containerId, it, tag) }
        if (shown.isDetached) transaction.attach(shown)
        transaction.setPrimaryNavigationFragment(shown)
        transaction.commitNow()
        selectedController.value = shown.navController
    }

    fun indexOf(itemId: Int): Int? = navGraphIds.indices.firstOrNull { itemId(it) == itemId }

    setOnItemSelectedListener { item ->
        val index = indexOf(item.itemId) ?: return@setOnItemSelectedListener false
        show(index)
        true
    }
    setOnItemReselectedListener { item ->
        val index = indexOf(item.itemId) ?: return@setOnItemReselectedListener
        val host = fragmentManager.findFragmentByTag("bottomNavigation#$index") as NavHostFragment?
        host?.navController?.let { controller -> controller.popBackStack(controller.graph.startDestination, false) }
    }

    // The items come with the tabs; the selected one shows once they are there.
    fun showSelected() {
        if (menu.size() == 0 || selectedController.value != null) return
        show(indexOf(selectedItemId) ?: 0)
    }
    showSelected()
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
            showSelected()
            if (selectedController.value != null) removeOnLayoutChangeListener(this)
        }
    })
    return selectedController
}
