// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A destination on a NavController's back stack, or a graph that destinations on it sit in.
 * Its ViewModelStore lives as long as the entry does (kept by the NavHostFragment's view model,
 * so it outlives configuration changes).
 */
class NavBackStackEntry internal constructor(
    val destination: NavDestination,
    val arguments: Bundle?,
    internal val tag: String,
    private val stores: NavController.Stores
) : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore
        get() = stores.storeFor(tag)
}
