package com.renmetix.androidcore.content.reporter

import androidx.lifecycle.Observer

// Keeps the LiveData observed; the value itself is ignored.
object BooleanObserver : Observer<Boolean> {
    /**
     * Null and non-null values alike are dropped, and no state is kept.
     */
    override fun onChanged(value: Boolean) {}
}
