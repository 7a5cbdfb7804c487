/*
 * Converts an ArticleLikesResponse to and from a JSON object with a uids list of strings and a
 * profiles map from string keys to LikeBasicProfile objects. The two nested adapters are built
 * from parameterized types, so Moshi resolves the element and value adapters, including the one
 * for LikeBasicProfile. fromJson requires both keys to be present and non-null, and toJson writes
 * both in a fixed order.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ArticleLikesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleLikesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uids", "profiles")
    /**
     * Types.newParameterizedType keeps the generic element type, which a plain List class
     * reference would lose.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "uids"
    )
    private val mapOfStringLikeBasicProfileAdapter: JsonAdapter<Map<String, LikeBasicProfile>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java, LikeBasicProfile::class.java
            ),
            emptySet(), "profiles"
        )

    override fun fromJson(reader: JsonReader): ArticleLikesResponse? {
        var uids: List<String>? = null
        var profiles: Map<String, LikeBasicProfile>? = null
        reader.beginObject()
        // Keys may arrive in any order; unknown keys are skipped along with their values, and a
        // repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uids = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uids", "uids", reader)
                1 -> profiles = mapOfStringLikeBasicProfileAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profiles", "profiles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is missing, missingProperty is thrown only after endObject, so the whole
        // object has already been read.
        return ArticleLikesResponse(
            uids ?: throw Util.missingProperty("uids", "uids", reader),
            profiles ?: throw Util.missingProperty("profiles", "profiles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArticleLikesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uids")
        listOfStringAdapter.toJson(writer, value.uids)
        writer.name("profiles")
        mapOfStringLikeBasicProfileAdapter.toJson(writer, value.profiles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleLikesResponse)"
}
