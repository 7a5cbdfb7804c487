package com.renmetix.androidcore.content.magazine

import androidx.lifecycle.Observer

/**
 * Does nothing with values; registering it is what counts.
 */
class MapObserver<T> : Observer<T> {

    /**
     *  Called when the data is changed.
     *  @param t  The new data
     */
    override fun onChanged(t: T) {
        // The value is not used.
    }
}
