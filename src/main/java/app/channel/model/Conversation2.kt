/*
 * Holds one conversation and makes it Parcelable so it can pass between Android components.
 * `writeToParcel` and `CREATOR.createFromParcel` form a pair: each field is written and read in
 * the same fixed order, with no tags. The enum goes in by its constant name, dates as Serializable
 * and the boolean as an int.
 */
package app.channel.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Conversation2(
    val id: String,
    val type: ConversationType,
    val cdate: Date? = null,
    val mdate: Date? = null,
    val latestMessageDate: Date? = null,
    val lastSeenMsgDate: Date? = null,
    val numberOfNewMessages: Int = 0,
    val properties: String? = null,
    val profileCollectionId: Long,
    val isRemovedByUser: Boolean = false

) : Parcelable {

    /**
     * This order must match `createFromParcel` step for step. Adding a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The name is read back with `valueOf`, which throws on an unknown name, so renaming a
        // constant breaks older parcels.
        parcel.writeString(type.name)
        // Null dates are written too and read back as null.
        parcel.writeSerializable(cdate)
        parcel.writeSerializable(mdate)
        parcel.writeSerializable(latestMessageDate)
        parcel.writeSerializable(lastSeenMsgDate)
        parcel.writeInt(numberOfNewMessages)
        parcel.writeString(properties)
        parcel.writeLong(profileCollectionId)
        // Written as 1 or 0 and decoded with `!= 0`.
        parcel.writeInt(if (isRemovedByUser) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This replaces the generated `toString` and prints the name "Conversation", while `equals`
     * and `hashCode` stay generated.
     */
    override fun toString(): String {
        return "Conversation(id=$id, type=$type, cdate=$cdate, mdate=$mdate, " +
                "latestMessageDate=$latestMessageDate, lastSeenMsgDate=$lastSeenMsgDate, " +
                "numberOfNewMessages=$numberOfNewMessages, properties=$properties, " +
                "profileCollectionId=$profileCollectionId, isRemovedByUser=$isRemovedByUser)"
    }

    companion object {

        // Id used for a draft conversation
        const val DRAFT_CONVERSATION_ID = "draft_conversation"

        @JvmField
        val CREATOR: Parcelable.Creator<Conversation2> = object : Parcelable.Creator<Conversation2> {
            override fun createFromParcel(source: Parcel): Conversation2 {
                return Conversation2(
                    source.readString()!!,
                    ConversationType.valueOf(source.readString()!!),
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.readInt(),
                    source.readString(),
                    source.readLong(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Conversation2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
