// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation

import android.os.Bundle
import androidx.annotation.IdRes

/**
 * One node of a navigation graph: a fragment destination (className set) or, as NavGraph, a graph.
 */
open class NavDestination internal constructor(@IdRes val id: Int, internal val className: String?) {
    var parent: NavGraph? = null
        internal set

    internal val actions = HashMap<Int, NavAction>()
    internal val defaultArguments = Bundle()

    /** The action with this id on this destination or, failing that, on one of its graphs. */
    internal fun findAction(@IdRes actionId: Int): NavAction? =
        actions[actionId] ?: parent?.findAction(actionId)

    /** True when this destination is, or sits inside, the graph with this id. */
    internal fun isWithin(@IdRes graphId: Int): Boolean {
        var node: NavDestination? = this
        while (node != null) {
            if (node.id == graphId) return true
            node = node.parent
        }
        return false
    }

    /** The destination's default arguments, overlaid with the ones given; null when both are empty. */
    internal fun mergeArguments(args: Bundle?): Bundle? {
        if (defaultArguments.isEmpty && (args == null || args.isEmpty)) return args
        return Bundle(defaultArguments).apply { if (args != null) putAll(args) }
    }

    override fun toString(): String = "NavDestination(id=0x${Integer.toHexString(id)}, class=$className)"
}

/** An <action>: where it leads (0 = only pop) and how it pops first. */
internal class NavAction(@IdRes val destinationId: Int, val navOptions: NavOptions?)
