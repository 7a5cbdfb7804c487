/*
 * Models a channel that can be passed between Android components as a Parcelable or built from a
 * ChannelJson record. fromJson computes a checksum from the record's core fields and rewrites
 * optional event start and end times into the class's own date pattern. The remaining properties
 * re-parse the raw info JSON string on every read to get the content type, link, plugin link and
 * configuration map. isEqual relies on the stored checksum plus category, and writeToParcel and
 * CREATOR must keep the same field order.
 */
package app.channel.model

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.i18n.StringKey
import app.i18n.Translator
import app.insert.behavior.InsertField
import app.insert.behavior.TabType
import app.json.DateJsonAdapter
import app.json.JsonProvider
import app.json.JsonValue
import app.json.mapType
import app.json.valueAt
import app.util.hash
import com.renmetix.androidcore.engine.conf.json.ChannelJson
import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

open class Channel(
    val id: Long,
    val category: String = "platform_channel",
    val type: String?,
    val info: String?,
    val title: String?,
    val root: Boolean,
    val sort: Int,
    val checksum: String?,
    val eventStart: String?,
    val eventEnd: String?,
    val language: String? = null
) : Parcelable {

    val contentType: app.insert.behavior.TabType
        get() {
            // A null type, or a label that matches none of the first six TabType entries, falls
            // back to NORMAL; entries after the sixth are never matched even if their label equals
            // type.
            return type?.let { type ->
                TabType.values().take(6).firstOrNull {
                    it.label == type
                }
            } ?: TabType.NORMAL
        }

    /**
     * Parses info into a map with the shared Moshi instance on each call; a null info or malformed
     * JSON yields null through runCatching instead of throwing.
     */
    fun getInfoProperty(key: InsertField): JsonValue? = info?.runCatching {
        JsonProvider.moshi()
            .adapter<Map<String, Any?>>(mapType)
            .fromJson(this)
    }?.getOrNull()?.run {
        valueAt(key.value, false)
    }

    /**
     * Unlike getInfoProperty, blank info is skipped up front and a fresh Moshi with its own
     * adapters is built on every read; the url entry is returned only after castTo String.
     */
    val link: String?
        get() = info?.takeIf { it.isNotBlank() }?.runCatching {
            Moshi.Builder()
                .add(SerializeNulls.adapterFactory)
                .add(app.badge.TabType::class.java, app.badge.TabType.jsonAdapter)
                .add(Date::class.java, DateJsonAdapter().nullSafe())
                .build()
                .adapter<Map<String, Any?>>(mapType)
                .fromJson(this)
        }?.getOrNull()?.valueAt("url", false)
            ?.castTo(String::class.java, false)

    val pluginLink: String?
        get() = info?.takeIf { it.isNotBlank() }?.runCatching {
            // Same parsing path as link, reading the plugin entry instead of url.
            Moshi.Builder()
                .add(SerializeNulls.adapterFactory)
                .add(app.badge.TabType::class.java, app.badge.TabType.jsonAdapter)
                .add(Date::class.java, DateJsonAdapter().nullSafe())
                .build()
                .adapter<Map<String, Any?>>(mapType)
                .fromJson(this)
        }?.getOrNull()?.valueAt("plugin", false)
            ?.castTo(String::class.java, false)

    /**
     * Bookmarks channels always take the fixed translated title; others try the key built from the
     * id, e.g. id 42 gives channel.42, and fall back to the stored title when lookup returns null.
     */
    open fun localizedTitle(localize: Translator): String? =
        if (category == "bookmarks_channel")
            localize.getText(StringKey.BOOKMARKS_TITLE)
        else localize.lookup("channel.${id}") ?: title

    val eventStartDate: Date?
        get() = eventStart?.run {
            // Reads back the strings that formatTime produced, so it depends on eventDateFormat
            // being the same pattern used when writing.
            SimpleDateFormat(eventDateFormat).parse(this)
        }

    val eventEndDate: Date?
        get() = eventEnd?.run {
            SimpleDateFormat(eventDateFormat).parse(this)
        }

    val obvaVexConfig: Map<String, Any>?
        get() = getInfoProperty(InsertField.PEOPLE_FINDER_CONFIG)?.decodeAs(Map::class.java) as? Map<String, Any>

    companion object {
        @JvmField
        val eventDateFormat: String =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" else "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

        data class BasicChannel(
            val id: Long,
            val channeltype: String?,
            val channelinfo: String?,
            val label: String?,
            val sort: Int,
            val language: String?
        )

        fun fromJson(json: ChannelJson, root: Boolean, category: String?): Channel {

            /**
             * The data class toString covers id, type, info, resolved title, sort and language, so
             * changing any of them changes the checksum; root and category are not part of it.
             */
            val checksum = hash(
                BasicChannel(
                    id = json.id,
                    channeltype = json.channeltype,
                    channelinfo = json.channelinfo,
                    label = json.label?.takeIf { it.isNotEmpty() } ?: json.name,
                    sort = json.sort ?: 0,
                    language = json.language
                ).toString()
            )

            val mapInfo = json.channelinfo?.run {
                runCatching {
                    JsonProvider.moshi()
                        .adapter<Map<String, Any?>>(mapType)
                        .fromJson(this)
                }.getOrNull()
            }

            /**
             * start and end are optional; a missing entry, a non-string value, or text that
             * formatTime cannot parse leaves the field null.
             */
            val eventStart = mapInfo?.valueAt("start", false)?.run { castTo(String::class.java, false) }?.run { formatTime(this) }
            val eventEnd = mapInfo?.valueAt("end", false)?.run { castTo(String::class.java, false) }?.run { formatTime(this) }

            return Channel(
                id = json.id,
                type = json.channeltype,
                info = json.channelinfo,
                title = json.label?.takeIf { it.isNotEmpty() } ?: json.name,
                root = root,
                sort = json.sort ?: 0,
                checksum = checksum,
                category = category ?: "platform_channel",
                eventStart = eventStart,
                eventEnd = eventEnd,
                language = json.language
            )
        }

        @SuppressLint("SimpleDateFormat")
        fun formatTime(s: String): String? {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val sdfShort = SimpleDateFormat("yyyy-MM-dd HH:mm")

            return runCatching {
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(s)
                SimpleDateFormat(eventDateFormat)
                    .apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    .format(date)
            }.recoverCatching {
                // Runs only when the pattern with seconds failed, e.g. for input that stops after
                // the minutes.
                sdfShort.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdfShort.parse(s)
                SimpleDateFormat(eventDateFormat).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
            }.getOrNull()
        }

        @JvmField val CREATOR = object : Parcelable.Creator<Channel> {
            // Reads in exactly the order writeToParcel writes; category is always written
            // non-null, which is why the !! holds.
            override fun createFromParcel(parcel: Parcel): Channel = Channel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
        }
    }

    /**
     * Two channels count as equal here when their checksums and categories agree, regardless of
     * root.
     */
    fun isEqual(channel: Channel): Boolean = checksum == channel.checksum && category == channel.category

    val isEventChannel: Boolean
        get () = contentType == TabType.EVENT

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(category)
        parcel.writeString(type)
        parcel.writeString(info)
        parcel.writeString(title)
        // Booleans are stored as 1 or 0 and read back by comparing with 0.
        parcel.writeInt(if (root) 1 else 0)
        parcel.writeInt(sort)
        parcel.writeString(checksum)
        parcel.writeString(eventStart)
        parcel.writeString(eventEnd)
        parcel.writeString(language)
    }

}
