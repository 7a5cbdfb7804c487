/*
 * Converts a LikeBasicProfile to and from a JSON object with three optional string fields. A
 * single nullable string adapter serves all three fields. fromJson never throws for a missing or
 * null field and leaves that property null instead.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LikeBasicProfileJsonAdapter(moshi: Moshi) : JsonAdapter<LikeBasicProfile>() {
    /**
     * Indices 0 to 2 follow this order and are matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "firstName", "lastName", "profileImageUrl"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "firstName"
    )

    override fun fromJson(reader: JsonReader): LikeBasicProfile? {
        var firstName: String? = null
        var lastName: String? = null
        var profileImageUrl: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, and unknown keys and their values are
        // skipped, so extra profile data does not make parsing fail.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields a profile with all three properties null.
        return LikeBasicProfile(
            firstName,
            lastName,
            profileImageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: LikeBasicProfile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties go through nullValue, so they are emitted only when the writer
        // serializes nulls.
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("profileImageUrl")
        nullableStringAdapter.toJson(writer, value.profileImageUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LikeBasicProfile)"
}
