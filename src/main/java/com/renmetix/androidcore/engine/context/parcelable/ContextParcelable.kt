/*
 * A base context object that links a typed payload to its parent context. The resulting chain is
 * written into a Parcel and rebuilt from it recursively through writeParcelable and
 * readParcelable.
 */
package com.renmetix.androidcore.engine.context.parcelable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.agenda.ContextType

@Keep
open class ContextParcelable(
    val type: ContextType,
    val data: Parcelable?,
    val parentContext: ContextParcelable?,
    var rendererShouldHideTabBar: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type travels as its enum name and is restored with valueOf, so a parcel holding a
        // name that ContextType no longer has throws when read.
        parcel.writeString(type.name)
        parcel.writeParcelable(data, flags)
        parcel.writeParcelable(parentContext, flags)
        parcel.writeInt(if (rendererShouldHideTabBar) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ContextParcelable> {

        override fun createFromParcel(parcel: Parcel): ContextParcelable {

            // Reads follow the write order: type name, data, parent, then the tab bar flag stored
            // as 1 or 0.
            return ContextParcelable(
                ContextType.valueOf(parcel.readString()!!),
                parcel.readParcelable(ContextParcelable::class.java.classLoader),
                parcel.readParcelable(ContextParcelable::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ContextParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
