package app.ui.util

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

/**
 * Sets the value at once on the main thread; from any other thread it is posted, so it arrives on
 * the main thread later (and a later post before then replaces it).
 */
fun <T> MutableLiveData<T>.assignLiveData(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}

@JvmName("assignLiveDataTo")
fun <T> assignLiveData(liveData: MutableLiveData<T>, value: T) = liveData.assignLiveData(value)

fun <T> MutableLiveData<T>.assignValue(value: T) = assignLiveData(value)

/** A LiveData that follows this one through [transform], as androidx `map`. */
fun <X, Y> LiveData<X>.mapLiveData(transform: (X) -> Y): LiveData<Y> = map(transform)

@JvmName("mapLiveDataOf")
fun <X, Y> mapLiveData(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.mapLiveData(transform)
