/*
 * Switches bottom-navigation tabs by attaching the NavHostFragment tagged for the selected menu
 * item and making it the primary navigation fragment. The current tab tag and home flag live in
 * Ref holders shared with the caller, and the selected tab's NavController is published through
 * pageState. Leaving home commits a transaction named homeTag onto the back stack, and each switch
 * first pops back to before that entry.
 */
package app.action

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmetix.uprevent.R
import kotlin.jvm.internal.Ref

class NavTabSelectListener(
    private val fragmentManager: FragmentManager,
    private val fragmentsByItemId: SparseArray<String>,
    private val selectedTagRef: Ref.ObjectRef<String?>,
    private val homeTag: String,
    private val isHomeSelectedRef: Ref.BooleanRef,
    private val pageState: MutableLiveData<NavController>
): BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // No fragment transaction may be committed after state is saved, so the selection is
        // refused and the bar keeps its current item.
        if (fragmentManager.isStateSaved) return false
        val selectedTag = fragmentsByItemId[item.itemId]
        if (selectedTag == selectedTagRef.element) return false

        fragmentManager.popBackStack(homeTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // Throws if no NavHostFragment is registered under that tag.
        val selectedFragment = fragmentManager.findFragmentByTag(selectedTag) as NavHostFragment

        if (homeTag != selectedTag) {
            val fragTrans = fragmentManager.beginTransaction()
            fragTrans.attach(selectedFragment)
            fragTrans.setPrimaryNavigationFragment(selectedFragment)
            for (index in 0 until fragmentsByItemId.size()) {
                if (fragmentsByItemId.valueAt(index) != selectedTag) {
                    fragTrans.detach(fragmentManager.findFragmentByTag(homeTag)!!)
                }
            }
            fragTrans.addToBackStack(homeTag)
            fragTrans.setCustomAnimations(
                R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim,
                R.anim.nav_default_pop_enter_anim, R.anim.nav_default_pop_exit_anim)
            fragTrans.setReorderingAllowed(true)
            fragTrans.commit()
        } else {
            val fragTrans = fragmentManager.beginTransaction()
            fragTrans.attach(selectedFragment)
            fragTrans.setPrimaryNavigationFragment(selectedFragment)
            fragTrans.commit()
        }

        selectedTagRef.element = selectedTag
        isHomeSelectedRef.element = selectedTag == homeTag
        pageState.value = selectedFragment.navController

        return true
    }
}
