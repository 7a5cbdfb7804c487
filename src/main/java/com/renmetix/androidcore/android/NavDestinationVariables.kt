/*
 * Parcelable holder for an optional ContextParcelable and a params string, written in that order
 * and read back by NavDestinationVariablesCreator.
 */
package com.renmetix.androidcore.android

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable

@Keep
class NavDestinationVariables(val context: ContextParcelable?, val params: String?): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(context, flags)
        dest.writeString(params)
    }

    companion object {
        @JvmField val CREATOR = NavDestinationVariablesCreator()
    }
}
