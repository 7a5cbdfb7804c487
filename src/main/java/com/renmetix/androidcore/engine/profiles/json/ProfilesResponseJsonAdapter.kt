/*
 * Reads and writes ProfilesResponse as a JSON object with five optional keys. fromJson stores each
 * recognised key in a local, skips unknown keys, and passes everything to the constructor after
 * the object closes, so a missing key and a JSON null both yield null. If a key is repeated, its
 * last value wins. toJson writes all five keys in the fixed order of options.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProfilesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfilesResponse>() {
    /**
     * Indexes 0 to 4 match the when branches in fromJson; renaming a key needs the same change in
     * toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deleted",
        "modificationDate",
        "now",
        "profiles",
        "profilesHash",
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "deleted",
    )

    /**
     * This adapter is used for both modificationDate and now; the modificationDate argument only
     * labels the lookup.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "modificationDate",
    )

    /**
     * Each list element goes through the adapter Moshi resolves for Profile, and an error in any
     * element aborts the whole fromJson call.
     */
    private val nullableListOfProfileAdapter: JsonAdapter<List<Profile>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Profile::class.java,
        ),
        emptySet(),
        "profiles",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "profilesHash",
    )

    /**
     * Unlike Profile, no field is required here, so an empty object yields a response with all
     * five properties null.
     */
    override fun fromJson(reader: JsonReader): ProfilesResponse {
        var deleted: List<String>? = null
        var modificationDate: Long? = null
        var now: Long? = null
        var profiles: List<Profile>? = null
        var profilesHash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deleted = nullableListOfStringAdapter.fromJson(reader)
                1 -> modificationDate = nullableLongAdapter.fromJson(reader)
                2 -> now = nullableLongAdapter.fromJson(reader)
                3 -> profiles = nullableListOfProfileAdapter.fromJson(reader)
                4 -> profilesHash = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProfilesResponse(
            deleted,
            modificationDate,
            now,
            profiles,
            profilesHash,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfilesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // As with the request body, null properties are emitted as JSON null unless the writer
        // drops them because serializeNulls is off.
        writer.beginObject()
        writer.name("deleted")
        nullableListOfStringAdapter.toJson(writer, value.deleted)
        writer.name("modificationDate")
        nullableLongAdapter.toJson(writer, value.modificationDate)
        writer.name("now")
        nullableLongAdapter.toJson(writer, value.now)
        writer.name("profiles")
        nullableListOfProfileAdapter.toJson(writer, value.profiles)
        writer.name("profilesHash")
        nullableStringAdapter.toJson(writer, value.profilesHash)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfilesResponse)"
}
