/*
 * Holds one timeline article, built from a parsed Article by fromJson or rebuilt from a Parcel by
 * ArticleCreator, and written back out by writeToParcel. The media and meta fields stay raw
 * strings and are parsed again on every read of mediaItems, mediaItemForCell, hasMediaOfType or
 * valueFromMeta. Several helpers compare or checksum different subsets of fields. createFromParcel
 * must read values in exactly the order writeToParcel writes them.
 */
package app.channel.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.article.element.DimensionedMedia
import app.article.element.MediaItem
import app.article.element.MediaType
import app.core2.DateFormatter
import app.json.JsonProvider
import app.json.rawValueAt
import app.json.mapType
import com.renmetix.androidcore.engine.timeline.json.Article
import java.util.Date

data class TimelineArticle (
        val id: Long,
        val channelId: Long,
        val channelCategory: String,
        val cdate: Date,
        val mdate: Date,
        val link: String?,
        val title: String?,
        val intro: String?,
        val content: String?,
        val descr: String?,
        val authorId: String?,
        val authorName: String?,
        val media: String?,
        val meta: String?,
        val numberOfLikes: Int?,
        val numberOfComments: Int?,
        val liked: Boolean = false,
        val sort: Int?,
        val coverMedia: Boolean = false,
        val sourceId: Long,
        val workUUID: String? = null
): Parcelable {

    /**
     * Each read parses media again and passes this article's id to the parser. A null media string
     * gives an empty list.
     */
    val mediaItems: List<MediaItem> get() = media?.let{m-> MediaItem.mediaFromString(m, id)} ?: listOf()

    val featuredMediaItem: MediaItem? get() = mediaItems.firstOrNull{it.isFeatured}
    /**
     * A featured item is used only if it is dimensioned. Otherwise this returns the first
     * dimensioned item in the list, or null if there is none.
     */
    val mediaItemForCell: DimensionedMedia? get() {
        val featured = featuredMediaItem
        if (featured is DimensionedMedia) return featured
        return mediaItems.firstOrNull { it is DimensionedMedia } as DimensionedMedia?
    }

    /**
     * This parses media on every call and returns true as soon as one item matches the type.
     */
    fun hasMediaOfType(type: MediaType): Boolean = mediaItems.firstOrNull{it.mediaType == type} != null

    /**
     * Meta is parsed into a map and the value at path is looked up with rawValueAt. Null meta
     * gives null. Any exception from parsing or lookup is logged and turned into null. With
     * returnFirst, a list value [a, b] yields a and an empty list yields null.
     */
    fun valueFromMeta(path: String, returnFirst: Boolean = false): Any? {
        return try {
            @Suppress("UNCHECKED_CAST")
            (meta?.let { JsonProvider.get().adapter<Map<String, Any?>>(mapType).fromJson(it) })?.rawValueAt(path)?.let {
                // Only lists are reduced to their first element; other values are returned as they are
                if (returnFirst && it is List<*>) it.firstOrNull() else it
            }
        }catch (t: Throwable) {
            Log.w("Article", "valueFromMeta parsing error")
            null
        }
    }

    /**
     * This compares only the displayed content and counter fields. Id, title, link, dates, meta,
     * sort and coverMedia are ignored.
     */
    fun articleMagazineContentIsEqual(article: TimelineArticle): Boolean {
        return this.content == article.content
                && this.intro == article.intro
                && this.descr == article.descr
                && this.media == article.media
                && this.authorName == article.authorName
                && this.numberOfComments == article.numberOfComments
                && this.liked == article.liked
                && this.numberOfLikes == article.numberOfLikes
    }

    /**
     * The input is the list's toString, so a null field prints as "null" and matches a literal
     * "null" string. Reordering the list changes every checksum.
     */
    val contentChecksum: String get() = DateFormatter.checksum(listOf(title, content, intro, descr, media,  meta, authorName).toString())

    /**
     * This matches on id, channel, category and modification date. Content edits that keep the
     * same mdate go unnoticed, unlike the data-class equals, which compares every field.
     */
    fun isEqual(article: TimelineArticle): Boolean = this.id == article.id && this.channelId == article.channelId && this.channelCategory == article.channelCategory && this.mdate == article.mdate

    // The string form names the class "Article"
    override fun toString(): String =
        "Article(id=$id, channelId=$channelId, channelCategory=$channelCategory, cdate=$cdate, mdate=$mdate, link=$link, title=$title, intro=$intro, content=$content, descr=$descr, authorId=$authorId, authorName=$authorName, media=$media, meta=$meta, numberOfLikes=$numberOfLikes, numberOfComments=$numberOfComments, liked=$liked, sort=$sort, coverMedia=$coverMedia, sourceId=$sourceId, workUUID=$workUUID)"

    companion object {
        /** The meta value at path of a possibly missing article (see the member valueFromMeta). */
        fun valueFromMeta(article: TimelineArticle?, path: String, returnFirst: Boolean = false): Any? =
            article?.valueFromMeta(path, returnFirst)

        /**
         * A non-numeric id throws NumberFormatException, and a missing cdate or mdate throws a
         * NullPointerException. The authorId from the JSON wins over the parameter, and a null
         * liked becomes false. hasVideo is stored as coverMedia.
         */
        fun fromJson(article: Article,
                     sourceId: Long,
                     channelId: Long,
                     channelCategory: String,
                     sort: Int?,
                     hasVideo: Boolean,
                     authorId: String? = null,
                     workUUID: String? = null
        ): TimelineArticle {
            val json = article
            return TimelineArticle(
                java.lang.Long.parseLong(json.id),
                channelId,
                channelCategory,
                json.cdate!!,
                json.mdate!!,
                json.link,
                json.title,
                json.intro,
                json.content,
                json.descr,
                json.authorId ?: authorId,
                json.authorName,
                json.media,
                json.meta,
                json.numberOfLikes,
                json.numberOfComments,
                json.liked ?: false,
                sort,
                hasVideo,
                sourceId,
                workUUID
            )
        }

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TimelineArticle> = ArticleCreator()
    }

    class ArticleCreator: Parcelable.Creator<TimelineArticle> {
        /**
         * Each nullable Int is read as a flag followed by the value only when the flag is nonzero.
         * The order of the reads in this constructor call must follow writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel): TimelineArticle {
            return TimelineArticle (
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                (if(parcel.readInt() != 0)parcel.readInt() else null),
                (if(parcel.readInt() != 0)parcel.readInt() else null),
                (parcel.readInt() != 0),
                (if(parcel.readInt() != 0)parcel.readInt() else null),
                (parcel.readInt() != 0),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TimelineArticle?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Every write here has a matching read in createFromParcel. Adding, removing or reordering a
     * field requires the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(channelId)
        dest.writeString(channelCategory)
        // Dates go through Java serialization, which createFromParcel casts back to Date.
        dest.writeSerializable(cdate)
        dest.writeSerializable(mdate)
        dest.writeString(link)
        dest.writeString(title)
        dest.writeString(intro)
        dest.writeString(content)
        dest.writeString(descr)
        dest.writeString(authorId)
        dest.writeString(authorName)
        dest.writeString(media)
        dest.writeString(meta)
        // A non-null count writes a 1 and then the value, and null writes a lone 0. For example, 5
        // is written as 1 then 5.
        if (numberOfLikes != null) {
            dest.writeInt(1)
            dest.writeInt(numberOfLikes)
        } else {
            dest.writeInt(0)
        }
        if (numberOfComments != null) {
            dest.writeInt(1)
            dest.writeInt(numberOfComments)
        } else {
            dest.writeInt(0)
        }
        // Booleans are written as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if(liked) 1 else 0)
        if (sort != null) {
            dest.writeInt(1)
            dest.writeInt(sort)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if(coverMedia) 1 else 0)
        dest.writeLong(sourceId)
        dest.writeString(workUUID)
    }

}
