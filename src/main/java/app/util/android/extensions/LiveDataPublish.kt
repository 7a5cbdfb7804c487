package app.util.android.extensions

import androidx.lifecycle.MutableLiveData
import app.util.setOrPost

/** Publishes the value to the observers: set on the main thread, posted from any other. */
fun <T> MutableLiveData<T>.publish(value: T) = setOrPost(value)
