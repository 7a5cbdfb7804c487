/*
 * Holds one comment tied to an article and a channel. It is made Parcelable by writing each field
 * in a fixed order, which CREATOR reads back in the same order.
 */
package app.channel.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Comment2(
    val articleId: Long,
    val channelId: Long,
    val channelCategory: String,
    val id: Long,
    val parent_id: Long? = null,
    val cdate: Date,
    val text: String?,
    val uid: String?,
    val author: String,
    val deleted: Boolean,
    val checksum: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Prints the class name as Comment rather than Comment2.
     */
    override fun toString(): String =
        "Comment(articleId=$articleId, channelId=$channelId, channelCategory=$channelCategory, id=$id, " +
            "parent_id=$parent_id, cdate=$cdate, text=$text, uid=$uid, author=$author, deleted=$deleted, " +
            "checksum=$checksum)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(articleId)
        parcel.writeLong(channelId)
        parcel.writeString(channelCategory)
        parcel.writeLong(id)
        // A nullable Long is stored as a presence flag, followed by the value only when it is
        // present, so the reader checks the flag before reading a Long.
        parent_id?.also {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run { parcel.writeInt(0) }
        // The date goes through Java serialization and is cast back to Date on read.
        parcel.writeSerializable(cdate)
        parcel.writeString(text)
        parcel.writeString(uid)
        parcel.writeString(author)
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeString(checksum)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Comment2> {
            override fun createFromParcel(parcel: Parcel) = Comment2(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readSerializable() as Date,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Comment2?> = arrayOfNulls(size)
        }
    }
}
