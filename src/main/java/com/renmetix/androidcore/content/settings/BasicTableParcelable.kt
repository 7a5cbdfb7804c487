/*
 * Carries a table type, optional title and data strings and a refresh flag through a Bundle.
 * writeToParcel and the creator must use the same order: type name, title, data, flag as int.
 */
package com.renmetix.androidcore.content.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.form.options.BasicTableType

@Keep
open class BasicTableParcelable(
    val type : BasicTableType,
    val title : String? = null,
    val data : String? = null,
    val initiateFullRefreshIfNeeded: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by enum name; valueOf on read throws if that name no longer exists.
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(data)
        // Written as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (initiateFullRefreshIfNeeded) 1 else 0)
    }

    class BasicTableParcelableCreator : Parcelable.Creator<BasicTableParcelable> {
        override fun createFromParcel(parcel: Parcel) =
            BasicTableParcelable(
                BasicTableType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<BasicTableParcelable>(size)
    }

    companion object {
        @JvmField val CREATOR = BasicTableParcelableCreator()
    }
}
