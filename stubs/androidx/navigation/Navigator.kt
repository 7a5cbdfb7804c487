// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation

/** Only its Extras type is used, as the (always null) last argument of NavController.navigate. */
abstract class Navigator {
    interface Extras
}
