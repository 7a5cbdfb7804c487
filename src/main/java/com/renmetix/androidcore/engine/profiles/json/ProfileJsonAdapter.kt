/*
 * Converts a Profile to and from a JSON object with the string keys uid and content, using one
 * String adapter from Moshi for both fields. fromJson reads the keys in any order, skips unknown
 * ones, and builds the Profile only after the object closes, so both keys must be present with
 * non-null values. toJson always writes both keys in a fixed order.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Profile>() {
    /**
     * The order matters: selectName returns 0 for uid and 1 for content, which matches the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "content")

    /**
     * The uid argument only labels the lookup; this same adapter also reads and writes content.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
                emptySet(),
                "uid",
            )

    override fun fromJson(reader: JsonReader): Profile {
        var uid: String? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    uid =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "uid",
                            "uid",
                            reader,
                        )

                1 ->
                    content =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "content",
                            "content",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is absent throws missingProperty here, while a key that is present with JSON
        // null has already thrown unexpectedNull in the loop. If a key is repeated, its last value
        // wins.
        return Profile(
            uid ?: throw Util.missingProperty("uid", "uid", reader),
            content ?: throw Util.missingProperty("content", "content", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Profile)"
}
