package app.channel.model

import android.os.Parcel
import android.os.Parcelable
import com.renmetix.androidcore.engine.conf.json.SourceJson

/**
 * A row of the `Source` table: where a channel's articles come from. [rawType] is the post type
 * label (app.posttype.PostType) that picks the article context and theme. [sort] is the source's
 * position from its JSON; the table does not keep it (the `ChannelSource` row does), so a source
 * read from the database has sort 0.
 */
data class Source(
    val id: Long,
    val title: String?,
    val kind: String?,
    val rawType: String,
    val sort: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order must match CREATOR's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(kind)
        parcel.writeString(rawType)
        parcel.writeInt(sort)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Source> {
            override fun createFromParcel(parcel: Parcel) = Source(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<Source?> = arrayOfNulls(size)
        }

        /**
         * The title is the configured label's text when [labels] has one for the source's label,
         * else the label itself, else the source name. A source without a type is a normal one.
         */
        fun fromJson(json: SourceJson, labels: Map<String, String>?): Source {
            val title = json.label?.let { label -> labels?.get(label) ?: label } ?: json.name
            return Source(json.id, title, json.kind, json.srctype ?: "normal", json.sort)
        }
    }
}
