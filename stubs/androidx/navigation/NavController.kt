// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation

import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigates between the fragment destinations of one graph inside its NavHostFragment.
 *
 * The back stack holds the shown destination and those below it. Every entry's fragment stays in
 * the host's child FragmentManager under the entry's tag: detached while covered (its view goes,
 * its state and view models stay), attached again when it comes back on top, removed when popped.
 */
class NavController internal constructor(private val host: NavHostFragment) {

    /** The back-stack entries' ViewModelStores, kept in the host's own ViewModelStore. */
    internal class Stores : ViewModel() {
        private val stores = HashMap<String, ViewModelStore>()

        fun storeFor(key: String): ViewModelStore = stores.getOrPut(key) { ViewModelStore() }

        fun retainOnly(keys: Set<String>) {
            val gone = stores.keys - keys
            for (key in gone) stores.remove(key)?.clear()
        }

        override fun onCleared() {
            for (store in stores.values) store.clear()
            stores.clear()
        }
    }

    private val stores: Stores by lazy {
        ViewModelProvider(host.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(Stores::class.java)
    }
    private val backStack = ArrayList<NavBackStackEntry>()
    /** Fragments this controller created, by entry tag (a pending add is not yet found by tag). */
    private val fragments = HashMap<String, Fragment>()
    private var nextTag = 0
    private var currentGraph: NavGraph? = null

    val navInflater: NavInflater by lazy { NavInflater(host.requireContext()) }

    /** Setting a graph drops the whole back stack and shows the graph's start destination. */
    var graph: NavGraph
        get() = currentGraph ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
        set(value) {
            val popped = ArrayList(backStack)
            backStack.clear()
            currentGraph = value
            val start = value.startFragment()
            push(start, start.mergeArguments(null), popped)
        }

    val currentDestination: NavDestination?
        get() = backStack.lastOrNull()?.destination

    /**
     * [resId] is an action of the current destination (or of a graph around it), or the id of a
     * destination or nested graph. [navOptions], when given, replaces the action's own popUpTo.
     */
    @JvmOverloads
    fun navigate(
        @IdRes resId: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null,
        @Suppress("UNUSED_PARAMETER") navigatorExtras: Navigator.Extras? = null
    ) {
        val graph = graph
        val from = currentDestination ?: graph
        val action = from.findAction(resId)
        val options = navOptions ?: action?.navOptions
        val destinationId = action?.destinationId ?: resId
        if (host.childFragmentManager.isStateSaved) {
            Log.i(TAG, "Ignoring navigate() to ${name(resId)}: the FragmentManager has saved its state")
            return
        }
        if (destinationId == 0) {
            // An action with only popUpTo.
            if (options != null) popBackStack(options.popUpTo, options.isPopUpToInclusive)
            return
        }
        val target = graph.findNode(destinationId) ?: throw IllegalArgumentException(
            "Navigation action/destination ${name(resId)} cannot be found from the current destination $from"
        )
        val destination = if (target is NavGraph) target.startFragment() else target
        val popped = options?.let { popEntries(it.popUpTo, it.isPopUpToInclusive) }.orEmpty()
        push(destination, destination.mergeArguments(args), popped)
    }

    /** Pops the shown destination; false (and nothing popped) when it is the only one. */
    fun popBackStack(): Boolean {
        if (backStack.size <= 1 || host.childFragmentManager.isStateSaved) return false
        show(listOf(backStack.removeAt(backStack.size - 1)))
        return true
    }

    /**
     * Pops down to the last entry of [destinationId] (also popping it when [inclusive]); for a
     * graph id, pops every destination from the first one inside that graph. May empty the stack.
     */
    fun popBackStack(@IdRes destinationId: Int, inclusive: Boolean): Boolean {
        if (host.childFragmentManager.isStateSaved) return false
        val popped = popEntries(destinationId, inclusive)
        if (popped.isNullOrEmpty()) return false
        show(popped)
        return true
    }

    fun navigateUp(): Boolean = popBackStack()

    /** The entry of this destination, or of this graph while one of its destinations is on the stack. */
    fun getBackStackEntry(@IdRes destinationId: Int): NavBackStackEntry {
        backStack.lastOrNull { it.destination.id == destinationId }?.let { return it }
        val inside = backStack.lastOrNull { it.destination.isWithin(destinationId) }
            ?: throw IllegalArgumentException("No destination with ID ${name(destinationId)} is on the NavController's back stack")
        var graph: NavDestination = inside.destination
        while (graph.id != destinationId) graph = graph.parent!!
        return NavBackStackEntry(graph, null, graphKey(destinationId), stores)
    }

    private fun popEntries(destinationId: Int, inclusive: Boolean): List<NavBackStackEntry>? {
        val last = backStack.indexOfLast { it.destination.id == destinationId }
        val from = if (last >= 0) {
            if (inclusive) last else last + 1
        } else {
            backStack.indexOfFirst { it.destination.isWithin(destinationId) }
        }
        if (from < 0) return null
        val popped = ArrayList(backStack.subList(from, backStack.size))
        while (backStack.size > from) backStack.removeAt(backStack.size - 1)
        return popped
    }

    private fun push(destination: NavDestination, args: Bundle?, popped: List<NavBackStackEntry>) {
        val manager = host.childFragmentManager
        val transaction = manager.beginTransaction().setReorderingAllowed(true)
        for (entry in popped) fragmentOf(entry)?.let { transaction.remove(it) }
        backStack.lastOrNull()?.let { covered -> fragmentOf(covered)?.let { transaction.detach(it) } }
        val entry = NavBackStackEntry(destination, args, "navigation:${nextTag++}", stores)
        val fragment = newFragment(entry)
        transaction.add(host.containerId, fragment, entry.tag)
            .setPrimaryNavigationFragment(fragment)
            .commit()
        backStack.add(entry)
        forget(popped)
    }

    /** Removes the popped entries' fragments and brings back the new top one. */
    private fun show(popped: List<NavBackStackEntry>) {
        val transaction = host.childFragmentManager.beginTransaction().setReorderingAllowed(true)
        for (entry in popped) fragmentOf(entry)?.let { transaction.remove(it) }
        backStack.lastOrNull()?.let { top ->
            val shown = fragmentOf(top)?.also { transaction.attach(it) }
                ?: newFragment(top).also { transaction.add(host.containerId, it, top.tag) }
            transaction.setPrimaryNavigationFragment(shown)
        }
        transaction.commit()
        forget(popped)
    }

    private fun newFragment(entry: NavBackStackEntry): Fragment {
        val className = checkNotNull(entry.destination.className) { "${entry.destination} has no android:name" }
        val fragment = host.childFragmentManager.fragmentFactory
            .instantiate(host.requireContext().classLoader, className)
        fragment.arguments = entry.arguments
        fragments[entry.tag] = fragment
        return fragment
    }

    private fun fragmentOf(entry: NavBackStackEntry): Fragment? =
        fragments[entry.tag] ?: host.childFragmentManager.findFragmentByTag(entry.tag)

    /** Drops what popped entries held, and the stores of graphs no entry sits in any more. */
    private fun forget(popped: List<NavBackStackEntry>) {
        for (entry in popped) fragments.remove(entry.tag)
        val live = HashSet<String>()
        for (entry in backStack) {
            live.add(entry.tag)
            var graph = entry.destination.parent
            while (graph != null) {
                live.add(graphKey(graph.id))
                graph = graph.parent
            }
        }
        stores.retainOnly(live)
    }

    internal fun saveState(): Bundle? {
        val graph = currentGraph ?: return null
        return Bundle().apply {
            putInt("graph", graph.resourceId)
            putInt("start", graph.startDestination)
            putInt("nextTag", nextTag)
            putIntArray("ids", backStack.map { it.destination.id }.toIntArray())
            putStringArrayList("tags", ArrayList(backStack.map { it.tag }))
            putParcelableArrayList("args", ArrayList(backStack.map { it.arguments }))
        }
    }

    /** Rebuilds the graph and back stack saved by [saveState]; the FragmentManager restores the fragments. */
    internal fun restoreState(state: Bundle): Boolean {
        val resourceId = state.getInt("graph")
        if (resourceId == 0) return false
        val graph = navInflater.inflate(resourceId)
        graph.startDestination = state.getInt("start")
        val ids = state.getIntArray("ids") ?: return false
        val tags = state.getStringArrayList("tags") ?: return false
        @Suppress("DEPRECATION")
        val args = state.getParcelableArrayList<Bundle>("args") ?: return false
        val entries = ids.indices.map { i ->
            val destination = graph.findNode(ids[i]) ?: return false
            NavBackStackEntry(destination, args[i], tags[i], stores)
        }
        currentGraph = graph
        nextTag = state.getInt("nextTag")
        backStack.clear()
        backStack.addAll(entries)
        return true
    }

    private fun graphKey(graphId: Int) = "graph:$graphId"

    private fun name(id: Int): String = try {
        host.requireContext().resources.getResourceName(id)
    } catch (e: Exception) {
        "0x" + Integer.toHexString(id)
    }

    private companion object {
        const val TAG = "NavController"
    }
}
