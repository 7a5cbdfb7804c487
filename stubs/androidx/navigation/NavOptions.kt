// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation

import androidx.annotation.IdRes

/** What an action's app:popUpTo / app:popUpToInclusive say; callers pass it, or null, to navigate. */
class NavOptions internal constructor(
    @IdRes val popUpTo: Int,
    val isPopUpToInclusive: Boolean
)
