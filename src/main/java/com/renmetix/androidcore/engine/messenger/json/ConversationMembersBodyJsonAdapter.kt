/*
 * Converts ConversationMembersBody, an action string plus a list of uids, to and from JSON through
 * Moshi's streaming API. Both fields are required. Reading rejects an explicit null for either
 * field as soon as it is read, and a missing key once the object closes, while unknown keys are
 * skipped. Writing always emits action, then uids.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ConversationMembersBody].
 */
class ConversationMembersBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationMembersBody>() {
    /**
     * Index 0 is action and index 1 is uids, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "uids")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "action"
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "uids"
        )

    override fun fromJson(reader: JsonReader): ConversationMembersBody {
        var action: String? = null
        var uids: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "action", "action",
                    reader
                )
                1 -> uids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uids", "uids",
                    reader
                )
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing action is reported before a missing uids, so an empty object fails on action.
        return ConversationMembersBody(action ?: throw Util.missingProperty("action", "action", reader), uids ?: throw Util.missingProperty("uids", "uids", reader))
    }

    /**
     * A null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ConversationMembersBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("uids")
        listOfStringAdapter.toJson(writer, value.uids)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("ConversationMembersBody").append(')').toString()
    }
}
