// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation.fragment

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NavigationRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renmetix.uprevent.R

/**
 * Hosts a navigation graph: its graph comes from the layout's app:navGraph or from [create]; it
 * shows the graph's destinations as child fragments in its own container view, and tags that view
 * (and the layout container holding it, when that has this fragment's id) with its NavController.
 */
open class NavHostFragment : Fragment() {

    @NavigationRes
    private var graphId = 0
    private var taggedParent: View? = null

    val navController: NavController by lazy { NavController(this) }

    /** The id of the view the destinations go in: this fragment's id, as the layout gives it. */
    internal val containerId: Int
        get() = if (id != 0 && id != View.NO_ID) id else R.id.nav_host_fragment_container

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val a = context.obtainStyledAttributes(attrs, R.styleable.NavHostFragment)
        val fromLayout = a.getResourceId(R.styleable.NavHostFragment_navGraph, 0)
        a.recycle()
        if (fromLayout != 0) graphId = fromLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val saved = savedInstanceState?.getBundle(KEY_STATE)
        if (saved != null && navController.restoreState(saved)) return
        if (graphId == 0) graphId = arguments?.getInt(KEY_GRAPH_ID) ?: 0
        if (graphId != 0) navController.graph = navController.navInflater.inflate(graphId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setTag(R.id.nav_controller_view_tag, navController)
        val parent = view.parent as? View
        if (parent != null && parent.id == id) {
            parent.setTag(R.id.nav_controller_view_tag, navController)
            taggedParent = parent
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        taggedParent?.let { parent ->
            if (parent.getTag(R.id.nav_controller_view_tag) === navController) {
                parent.setTag(R.id.nav_controller_view_tag, null)
            }
        }
        taggedParent = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navController.saveState()?.let { outState.putBundle(KEY_STATE, it) }
    }

    companion object {
        private const val KEY_GRAPH_ID = "android-support-nav:fragment:graphId"
        private const val KEY_STATE = "android-support-nav:fragment:navControllerState"

        /** A host that shows the graph in this navigation resource. */
        @JvmStatic
        fun create(@NavigationRes graphResId: Int): NavHostFragment =
            NavHostFragment().apply { arguments = Bundle().apply { putInt(KEY_GRAPH_ID, graphResId) } }

        /** The controller of the nearest NavHostFragment among this fragment and its parents. */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            var current: Fragment? = fragment
            while (current != null) {
                if (current is NavHostFragment) return current.navController
                current = current.parentFragment
            }
            fragment.view?.let { return Navigation.findNavController(it) }
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }
    }
}
