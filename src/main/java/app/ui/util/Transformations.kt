package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

/**
 * The static form of lifecycle's LiveData transformations (androidx.lifecycle.Transformations),
 * which Kotlin code can only reach as extension functions since lifecycle 2.6.
 */
object Transformations {
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, function: androidx.arch.core.util.Function<X, Y>): LiveData<Y> = source.map { function.apply(it) }

    @JvmStatic
    fun <X, Y> switchMap(source: LiveData<X>, transform: (X) -> LiveData<Y>?): LiveData<Y> = source.switchMap(transform)

    @JvmStatic
    fun <X> distinctUntilChanged(source: LiveData<X>): LiveData<X> = source.distinctUntilChanged()
}
