package app.channel.items

import android.os.Parcel
import android.os.Parcelable

/**
 * A profile as listed by the article-likes service: just enough to show a person in a list and
 * open a basic profile screen (app.agenda.BasicProfileNode) for them.
 */
data class ContentItem(
    val uid: String,
    val fullName: String?,
    val lastName: String?,
    val jobTitle: String? = null,
    val profileImageUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order must match CREATOR's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(fullName)
        parcel.writeString(lastName)
        parcel.writeString(jobTitle)
        parcel.writeString(profileImageUrl)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ContentItem> {
            override fun createFromParcel(parcel: Parcel) = ContentItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ContentItem?> = arrayOfNulls(size)
        }
    }
}
