/*
 * Converts TaxonomyEntry to and from a JSON object with three string keys: label, tag and tagtype.
 * Reading collects each key into a local and builds the entry only after the object closes, while
 * writing emits the three keys in a fixed order.
 */
package com.renmetix.androidcore.engine.taxonomy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaxonomyEntryJsonAdapter(moshi: Moshi) : JsonAdapter<TaxonomyEntry>() {
    /**
     * The position of each name here is the number the when in fromJson matches on, so reordering
     * these names breaks reading.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "tag", "tagtype")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        kotlin.String::class.java,
        kotlin.collections.emptySet<Annotation>(), "label"
    )

    override fun toString(): String = "GeneratedJsonAdapter(TaxonomyEntry)"

    /**
     * A key holding JSON null fails at once through unexpectedNull, and a key that never appears
     * fails through missingProperty after endObject. If a key repeats, the last value wins, and
     * unknown keys such as "extra" are skipped.
     */
    override fun fromJson(reader: JsonReader): TaxonomyEntry {
        var label: kotlin.String? = null
        var tag: kotlin.String? = null
        var tagType: kotlin.String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> label = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("label", "label", reader)
                1 -> tag = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tag", "tag", reader)
                2 -> tagType = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tagType", "tagtype", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TaxonomyEntry(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            tagType = tagType ?: throw Util.missingProperty("tagType", "tagtype", reader)
        )
    }

    /**
     * Every field is written, so the output always carries all three keys.
     */
    override fun toJson(writer: JsonWriter, value: TaxonomyEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        this.stringAdapter.toJson(writer, value.label)
        writer.name("tag")
        this.stringAdapter.toJson(writer, value.tag)
        writer.name("tagtype")
        this.stringAdapter.toJson(writer, value.tagType)
        writer.endObject()
    }
}
