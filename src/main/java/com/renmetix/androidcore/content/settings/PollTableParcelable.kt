/*
 * Parcels a poll table. writeToParcel writes the title and then the nested insert, and the creator
 * reads them back in that same order, so both sides must change together.
 */
package com.renmetix.androidcore.content.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.form.options.BasicTableType
import app.insert.ParcelableInsert

@Keep
internal class PollTableParcelable(
    val tableTitle: String? = null,
    val parcelableInsert: ParcelableInsert
) : BasicTableParcelable(BasicTableType.POLL, tableTitle) {

    /**
     * The table type is not written to the parcel; the class itself carries POLL.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.run {
            writeString(tableTitle)
            parcelableInsert.writeToParcel(destination, 0)
        }
    }

    private object ParcelableCreator : Parcelable.Creator<PollTableParcelable> {

        override fun createFromParcel(source: Parcel) =
            PollTableParcelable(
                source.readString(),
                ParcelableInsert.CREATOR.createFromParcel(source) as ParcelableInsert
            )

        override fun newArray(size: Int) = arrayOfNulls<PollTableParcelable?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollTableParcelable> = ParcelableCreator
    }
}
