/*
 * Reads and writes ProfilesRequestBody as a JSON object and tracks which of its six keys appeared,
 * so omitted ones fall back to the data class defaults. fromJson collects values into locals and a
 * bit mask, then calls the defaults constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes all six keys in declaration order. Unknown keys are skipped, and
 * only profilesHash rejects an explicit JSON null.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfilesRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfilesRequestBody>() {
    /**
     * Indexes 0 to 5 line up with the when branches and with mask bits 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "newProfiles", "updateProfiles", "sinceDate", "groups", "profilesHash",
        "obvaVexConfig",
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "newProfiles",
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "sinceDate",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "groups",
    )

    /**
     * This is looked up for the primitive type, so a JSON null for profilesHash ends in an
     * exception rather than becoming false or taking the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "profilesHash",
    )

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java,
        ),
        emptySet(),
        "obvaVexConfig",
    )

    /**
     * Volatile cache of the reflective constructor; two threads may each look it up once, and each
     * stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProfilesRequestBody>? = null

    override fun fromJson(reader: JsonReader): ProfilesRequestBody {
        var newProfiles: List<String>? = null
        var updateProfiles: List<String>? = null
        var sinceDate: Long? = null
        var groups: String? = null
        var profilesHash: Boolean = false
        var obvaVexConfig: Map<String, Any>? = null
        // Each cleared bit marks a property read from the JSON; set bits take the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    newProfiles = nullableListOfStringAdapter.fromJson(reader)
                    // Example: a body with only sinceDate and groups clears bits 2 and 3, which
                    // leaves 0xfffffff3, so the other four properties take their defaults. A key
                    // given as JSON null still clears its bit and passes null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    updateProfiles = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    sinceDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    groups = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    profilesHash = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "profilesHash",
                        "profilesHash",
                        reader,
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    obvaVexConfig = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types mirror the data class constructor, followed by the Int mask and the
        // DefaultConstructorMarker that Kotlin adds for default arguments. If the class's
        // properties change, this list and the bit masks must change with them.
        val localConstructor: Constructor<ProfilesRequestBody> = this.constructorRef
            ?: ProfilesRequestBody::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Long::class.javaObjectType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // For every property whose bit is still set, the constructor ignores the passed value and
        // uses the default instead; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            newProfiles,
            updateProfiles,
            sinceDate,
            groups,
            profilesHash,
            obvaVexConfig,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfilesRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are written as JSON null, and JsonWriter drops each such name and value
        // pair unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("newProfiles")
        nullableListOfStringAdapter.toJson(writer, value.newProfiles)
        writer.name("updateProfiles")
        nullableListOfStringAdapter.toJson(writer, value.updateProfiles)
        writer.name("sinceDate")
        nullableLongAdapter.toJson(writer, value.sinceDate)
        writer.name("groups")
        nullableStringAdapter.toJson(writer, value.groups)
        writer.name("profilesHash")
        booleanAdapter.toJson(writer, value.profilesHash)
        writer.name("obvaVexConfig")
        nullableMapOfStringAnyAdapter.toJson(writer, value.obvaVexConfig)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfilesRequestBody)"
}
