// Stand-in for AndroidX Navigation, written for this project (called members only).
@file:JvmName("NavGraphViewModelLazyKt")

package androidx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

/** A view model kept in the ViewModelStore of the graph [navGraphId] that this fragment sits in. */
inline fun <reified VM : ViewModel> Fragment.navGraphViewModels(
    @IdRes navGraphId: Int,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val entry = lazy { findNavController().getBackStackEntry(navGraphId) }
    return ViewModelLazy(
        VM::class,
        { entry.value.viewModelStore },
        { factoryProducer?.invoke() ?: defaultViewModelProviderFactory }
    )
}
