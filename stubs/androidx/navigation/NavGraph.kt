// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation

import androidx.annotation.IdRes

/** A <navigation> element: its child destinations and which of them it starts at. */
class NavGraph internal constructor(@IdRes id: Int) : NavDestination(id, null) {
    @IdRes
    var startDestination: Int = 0

    /** The navigation resource this graph was inflated from (0 for a nested graph). */
    internal var resourceId: Int = 0

    internal val nodes = LinkedHashMap<Int, NavDestination>()

    internal fun addDestination(node: NavDestination) {
        node.parent = this
        nodes[node.id] = node
    }

    /** This graph or any destination below it with this id. */
    internal fun findNode(@IdRes nodeId: Int): NavDestination? {
        if (nodeId == id) return this
        nodes[nodeId]?.let { return it }
        for (node in nodes.values) {
            if (node is NavGraph) node.findNode(nodeId)?.let { return it }
        }
        return null
    }

    /** The fragment destination that opening this graph shows (following nested start destinations). */
    internal fun startFragment(): NavDestination {
        val start = nodes[startDestination]
            ?: throw IllegalStateException("Start destination 0x${Integer.toHexString(startDestination)} is not in the graph $this")
        return if (start is NavGraph) start.startFragment() else start
    }
}
