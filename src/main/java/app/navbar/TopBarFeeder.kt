package app.navbar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.action.StateViewModel

/**
 * Hands the bar state of each screen shown in the content screen's tabs on to the app's bar
 * holder, which the top bar shows: a screen whose view model is a [StateViewModel] publishes its
 * state there while its view lives, and the bar's buttons navigate in that screen's graph. A screen
 * without a state (yet) hides the bar rather than showing the one of the screen before.
 */
class TopBarFeeder(private val holder: BarConfigHolder, private val bar: View) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f.parentFragment !is NavHostFragment) return
        val store = f.viewModelStore
        val model = store.keys().mapNotNull { store[it] }.filterIsInstance<StateViewModel>().firstOrNull()
        holder.barConfig.value = model?.state?.value
        if (model == null) return
        Navigation.setViewNavController(bar, NavHostFragment.findNavController(f))
        model.state.observe(f.viewLifecycleOwner) { holder.barConfig.value = it }
    }
}
