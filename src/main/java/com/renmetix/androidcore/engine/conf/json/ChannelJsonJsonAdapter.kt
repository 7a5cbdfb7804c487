/*
 * Converts ChannelJson to and from a JSON object with eight members. Reading collects each member
 * into a local and records in a bit mask which defaulted parameters were seen. It then builds the
 * object through the Kotlin defaults constructor found by reflection, so an absent label, sources
 * or language falls back to the data class default. That constructor is looked up once and cached
 * for later calls. Writing emits all eight members in a fixed order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelJsonJsonAdapter(moshi: Moshi): JsonAdapter<ChannelJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "sort",
        "name",
        "label",
        "channeltype",
        "channelinfo",
        "sources",
        "language"
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "sort")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Reads sources as a list of string-keyed maps with untyped values, matching the declared type
     * of the sources property.
     */
    private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String,Any>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Any::class.java)
            ), emptySet(), "sources"
        )

    /**
     * Holds the cached defaults constructor; Volatile makes a lookup done on one thread visible to
     * others, and concurrent first calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<ChannelJson>? = null

    override fun fromJson(reader: JsonReader): ChannelJson {
        var id: Long? = null
        var sort: Int? = null
        var name: String? = null
        var label: String? = null
        var channelType: String? = null
        var channelInfo: String? = null
        var sources: List<Map<String,Any>>? = null
        var language: String? = null
        // Each parameter read clears its bit, so the constructor uses defaults only for the rest.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id is rejected here; an absent id is caught only when the
                    // object is built.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                // sort, name, channeltype and channelinfo have no defaults, so they touch no mask
                // bit and stay null when absent.
                1 -> sort = nullableIntAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3, which is label's place as the fourth constructor parameter;
                    // input with only id and label leaves the mask at 0xfffffff7, so sources and
                    // language still take their defaults.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> channelType = nullableStringAdapter.fromJson(reader)
                5 -> channelInfo = nullableStringAdapter.fromJson(reader)
                6 -> {
                    sources = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        var constructor = constructorRef
        if (constructor == null) {
            // The signature is the eight properties followed by the int mask and the marker type,
            // which selects the synthetic constructor that applies defaults.
            constructor = ChannelJson::class.java.getDeclaredConstructor(
                Long::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        // The trailing null fills the marker parameter, and mask0 tells the constructor which
        // defaulted parameters to replace.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            sort,
            name,
            label,
            channelType,
            channelInfo,
            sources,
            language,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ChannelJson?) {
        // Null input is rejected; callers that need null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("sort")
        nullableIntAdapter.toJson(writer, value.sort)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("channeltype")
        nullableStringAdapter.toJson(writer, value.channeltype)
        writer.name("channelinfo")
        nullableStringAdapter.toJson(writer, value.channelinfo)
        writer.name("sources")
        nullableListOfMapOfStringAnyAdapter.toJson(writer, value.sources)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChannelJson)"
    }
}
