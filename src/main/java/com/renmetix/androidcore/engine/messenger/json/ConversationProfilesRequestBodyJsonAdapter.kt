/*
 * Converts ConversationProfilesRequestBody, an optional Long since and an optional list of uids,
 * to and from JSON with Moshi's streaming API. Neither field is required, so reading does not fail
 * on a null or absent key, and an empty object yields both fields as null. Writing always emits
 * since, then uids.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConversationProfilesRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationProfilesRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("since", "uids")
    /**
     * The boxed Long type allows since to be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "since")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "uids"
        )

    override fun fromJson(reader: JsonReader): ConversationProfilesRequestBody {
        var since: Long? = null
        var uids: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> since = nullableLongAdapter.fromJson(reader)
                1 -> uids = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No required-field checks are made here, so whatever was read is passed straight to the
        // constructor.
        return ConversationProfilesRequestBody(since, uids)
    }

    override fun toJson(writer: JsonWriter, value: ConversationProfilesRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("since")
        // A null since or uids is handed to its adapter like any other value.
        nullableLongAdapter.toJson(writer, value.since)
        writer.name("uids")
        nullableListOfStringAdapter.toJson(writer, value.uids)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(53).append("GeneratedJsonAdapter(").append("ConversationProfilesRequestBody").append(')').toString()
    }
}
