/*
 * Rebuilds NavDestinationVariables from a parcel by reading the context and then the params
 * string, matching the order writeToParcel uses.
 */
package com.renmetix.androidcore.android

import android.os.Parcel
import android.os.Parcelable

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable

class NavDestinationVariablesCreator : Parcelable.Creator<NavDestinationVariables> {
    override fun createFromParcel(source: Parcel): NavDestinationVariables {
        // The class loader of NavDestinationVariables is passed so that the nested
        // ContextParcelable type can be resolved.
        return NavDestinationVariables(
            source.readParcelable<ContextParcelable>(NavDestinationVariables::class.java.classLoader),
            source.readString()
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<NavDestinationVariables>(size)
}
