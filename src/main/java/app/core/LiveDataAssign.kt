package app.core

import androidx.lifecycle.MutableLiveData
import app.util.setOrPost

/** Sets the value on the main thread, posts it from any other (see setOrPost). */
internal fun <T> MutableLiveData<T>.assign(value: T) = setOrPost(value)
