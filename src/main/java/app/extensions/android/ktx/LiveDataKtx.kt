package app.extensions.android.ktx

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.ui.util.assignLiveData
import app.ui.util.mapLiveData
import app.ui.util.navigateSafe

fun <T> MutableLiveData<T>.update(value: T) = assignLiveData(value)

fun <X, Y> LiveData<X>.mapValue(transform: (X) -> Y): LiveData<Y> = mapLiveData(transform)

/** The NavController of the navigation host around this view. */
fun View.navController(): NavController = Navigation.findNavController(this)

fun NavController.navigateSafely(@IdRes resId: Int, params: Bundle? = null) = navigateSafe(resId, params)
