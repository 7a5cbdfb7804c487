/*
 * Reads and writes a JSON object with two numeric members, parent and child, as a
 * ChannelChannelJson. Parsing walks the object once and matches each name against the options
 * table by index. It builds the result only after the closing brace, so member order in the input
 * does not matter. Parent may be absent or null, but child must be present and non-null. Writing
 * always emits both members in a fixed order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelChannelJsonJsonAdapter(moshi: Moshi): JsonAdapter<ChannelChannelJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("parent", "child")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "parent"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "child"
        )

    override fun fromJson(reader: JsonReader): ChannelChannelJson {
        var parent: Long? = null
        var child: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 for a name not listed
            // there.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> parent = nullableLongAdapter.fromJson(reader)
                1 -> child =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "child", "child", reader
                        )
            }
        }
        reader.endObject()
        // A child key that never appeared leaves child null here and fails as a missing property,
        // unlike an explicit null, which already failed above.
        return ChannelChannelJson(
            parent,
            child ?: throw Util.missingProperty("child", "child", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChannelChannelJson?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parent")
        nullableLongAdapter.toJson(writer, value.parent)
        writer.name("child")
        longAdapter.toJson(writer, value.child)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChannelChannelJson)"
    }
}
