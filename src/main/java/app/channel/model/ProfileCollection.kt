package app.channel.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of the `ProfileCollection` table: a set of profiles (members listed in
 * `CollectionProfiles` as [ProfileCollectionRef] rows). A new collection has id 0 until the
 * insert returns its generated id.
 */
data class ProfileCollection(
    val id: Long = 0L,
    val type: ChannelKind,
    val lastUpdated: Long? = null,
    val profilesHash: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order must match CREATOR's reads; lastUpdated carries a presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type.name)
        if (lastUpdated != null) {
            parcel.writeInt(1)
            parcel.writeLong(lastUpdated)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(profilesHash)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ProfileCollection> {
            override fun createFromParcel(parcel: Parcel) = ProfileCollection(
                parcel.readLong(),
                ChannelKind.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ProfileCollection?> = arrayOfNulls(size)
        }
    }
}
