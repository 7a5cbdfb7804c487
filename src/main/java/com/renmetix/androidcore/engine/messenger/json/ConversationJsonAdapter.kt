/*
 * Converts Conversation objects to and from JSON by hand, using Moshi's streaming reader and
 * writer. Nested values go to adapters obtained once from the supplied Moshi at construction, so
 * fields of the same type share one adapter. Reading collects each known field into a local, skips
 * unknown names and builds the Conversation after the object closes. Writing emits all nine fields
 * in a fixed order.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Moshi adapter for [Conversation].
 */
class ConversationJsonAdapter(moshi: Moshi) : JsonAdapter<Conversation>() {
    /**
     * selectName returns the position of a key in this list, so this order must match the numbered
     * branches in fromJson; for example, "type" maps to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "members",
        "cdate",
        "mdate",
        "type",
        "props",
        "lastSeenMsgDate",
        "newMsgCount",
        "latestMsg"
    )
    /**
     * Used for both id and type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "members"
        )
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter<Date>(Date::class.java, emptySet(), "cdate")
    /**
     * Used for both mdate and lastSeenMsgDate, which may each be null or absent.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter<Date?>(Date::class.java, emptySet(), "mdate")
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(
                Map::class.java, String::class.java,
                Any::class.java
            ), emptySet(), "props"
        )
    /**
     * The boxed Integer type lets newMsgCount be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType, emptySet(),
            "newMsgCount"
        )
    private val nullableMessageAdapter: JsonAdapter<Message?> =
        moshi.adapter<Message?>(
            Message::class.java, emptySet(),
            "latestMsg"
        )

    /**
     * The required fields id, members, cdate and type can fail in two ways. An explicit JSON null
     * throws unexpectedNull while reading, and a key that never appears throws missingProperty
     * after the object ends. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): Conversation {
        var id: String? = null
        var members: List<String>? = null
        var cdate: Date? = null
        var mdate: Date? = null
        var type: String? = null
        var props: Map<String, Any>? = null
        var lastSeenMsgDate: Date? = null
        var newMsgCount: Int? = null
        var latestMsg: Message? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> members = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("members", "members", reader)
                2 -> cdate = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cdate", "cdate", reader)
                3 -> mdate = nullableDateAdapter.fromJson(reader)
                4 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                5 -> props = nullableMapOfStringAnyAdapter.fromJson(reader)
                6 -> lastSeenMsgDate = nullableDateAdapter.fromJson(reader)
                7 -> newMsgCount = nullableIntAdapter.fromJson(reader)
                8 -> latestMsg = nullableMessageAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so the reader is left on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the closing brace, so they may appear in any
        // order, for example type before id.
        reader.endObject()
        return Conversation(
            id ?: throw Util.missingProperty("id", "id", reader),
            members ?: throw Util.missingProperty(
                "members", "members",
                reader
            ),
            cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
            mdate,
            type ?: throw Util.missingProperty("type", "type", reader),
            props,
            lastSeenMsgDate,
            newMsgCount,
            latestMsg
        )
    }

    /**
     * Writes every property, nullable ones included, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value: Conversation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("members")
        listOfStringAdapter.toJson(writer, value.members)
        writer.name("cdate")
        dateAdapter.toJson(writer, value.cdate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value.mdate)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("props")
        nullableMapOfStringAnyAdapter.toJson(writer, value.props)
        writer.name("lastSeenMsgDate")
        nullableDateAdapter.toJson(writer, value.lastSeenMsgDate)
        writer.name("newMsgCount")
        nullableIntAdapter.toJson(writer, value.newMsgCount)
        writer.name("latestMsg")
        nullableMessageAdapter.toJson(writer, value.latestMsg)
        writer.endObject()
    }

    /**
     * Yields "GeneratedJsonAdapter(Conversation)"; 33 is only the builder's initial capacity.
     */
    override fun toString(): String {
        return StringBuilder(33).append("GeneratedJsonAdapter(").append("Conversation")
            .append(')').toString()
    }
}
