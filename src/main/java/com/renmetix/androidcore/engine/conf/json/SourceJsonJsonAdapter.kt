/*
 * Converts SourceJson to and from a JSON object with seven members. Reading fills locals and
 * clears a mask bit for every defaulted parameter it finds. It passes both to the reflected Kotlin
 * defaults constructor, cached after the first lookup, so missing members take the data class
 * defaults. Only id has no default: a missing id throws, and an explicit null for id or sort
 * throws. Writing emits every member in a fixed order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SourceJsonJsonAdapter(moshi: Moshi): JsonAdapter<SourceJson>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "label", "name", "kind", "srckind", "srctype", "sort")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "sort")

    @Volatile
    private var constructorRef: Constructor<SourceJson>? = null

    override fun fromJson(reader: JsonReader): SourceJson {
        var id: Long? = null
        var label: String? = null
        var name: String? = null
        var kind: String? = null
        var srcKind: String? = null
        var srcType: String? = null
        // sort starts at 0 so the primitive int parameter receives a non-null value; when the key
        // is absent, bit 6 stays set and the constructor uses its own default.
        var sort: Int? = 0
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
                // An explicit null id fails here; a missing id fails later, when the constructor
                // arguments are built.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    // Bits follow parameter order: label 1, name 2, kind 3, srckind 4, srctype 5,
                    // sort 6. Bit 0 for id is never cleared because id has no default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    srcKind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    srcType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                    // For input {"id":5,"sort":2} only this bit is cleared, giving 0xffffffbf, so
                    // label through srctype default to null and sort is 2.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        var constructor = constructorRef
        if (constructor == null) {
            // The two primitive ints are sort and then the mask, followed by the marker type that
            // picks the synthetic defaults constructor.
            constructor = SourceJson::class.java.getDeclaredConstructor(
                Long::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        // The last null fills the marker slot; the id check runs while arguments are evaluated, so
        // a missing id throws before the constructor is invoked.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            label,
            name,
            kind,
            srcKind,
            srcType,
            sort,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SourceJson?) {
        // Rejects null values; wrap this adapter with nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value.kind)
        writer.name("srckind")
        nullableStringAdapter.toJson(writer, value.srckind)
        writer.name("srctype")
        nullableStringAdapter.toJson(writer, value.srctype)
        writer.name("sort")
        intAdapter.toJson(writer, value.sort)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SourceJson)"
    }
}
