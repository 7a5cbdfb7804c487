/*
 * Reads and writes ArticleCollectionSpec as a JSON object with seven keys, six of them required
 * and mdate optional. fromJson reads the keys in any order into nullable locals, then passes them
 * by position to the constructor once the object ends. toJson writes all seven keys in a fixed
 * order, and it writes mdate even when it is null. The sub-adapters for strings, a list of longs,
 * ints and dates are fetched from the Moshi instance when the adapter is constructed.
 */
package com.renmetix.androidcore.engine.timeline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class ArticleCollectionSpecJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCollectionSpec>() {
    /**
     * Positions 0 to 6 here are the case numbers matched in fromJson, and max and offset share the
     * int adapter.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "channelId", "channelCategory", "sources",
            "max", "offset", "mdate")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        kotlin.String::class.java,
        kotlin.collections.emptySet<Annotation>(), "id")
    /**
     * The boxed Long class is needed because a list's element type must be an object type, which
     * gives List<Long> for input such as [3, 7].
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter<List<Long>>(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        kotlin.collections.emptySet<Annotation>(), "sources")
    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter<kotlin.Int>(kotlin.Int::class.java,
        kotlin.collections.emptySet<Annotation>(), "max")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(java.util.Date::class.java,
        kotlin.collections.emptySet<Annotation>(), "mdate")

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(ArticleCollectionSpec)"

    /**
     * For example,
     * {"id":"a","channelId":"b","channelCategory":"c","sources":[1],"max":20,"offset":0} yields a
     * spec with mdate null. Leaving out max raises missingProperty, while "max":null raises
     * unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ArticleCollectionSpec {
        var id: kotlin.String? = null
        var channelId: kotlin.String? = null
        var channelCategory: kotlin.String? = null
        var sources: List<kotlin.Long>? = null
        var max: kotlin.Int? = null
        var offset: kotlin.Int? = null
        var mdate: Date? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)
                1 -> channelId = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("channelId", "channelId", reader)
                2 -> channelCategory = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("channelCategory", "channelCategory", reader)
                3 -> sources = this.listOfLongAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("sources", "sources", reader)
                4 -> max = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("max", "max", reader)
                5 -> offset = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("offset", "offset", reader)
                // Unlike the other keys, a JSON null here is accepted and stored as is.
                6 -> mdate = this.nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so this order must follow the constructor's parameter
        // order.
        return ArticleCollectionSpec(
            id ?: throw Util.missingProperty("id", "id", reader),
            channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            channelCategory ?: throw Util.missingProperty("channelCategory",
                    "channelCategory", reader),
            sources ?: throw Util.missingProperty("sources", "sources", reader),
            max ?: throw Util.missingProperty("max", "max", reader),
            offset ?: throw Util.missingProperty("offset", "offset", reader),
            mdate
        )
    }

    override fun toJson(writer: JsonWriter, value: ArticleCollectionSpec?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("channelId")
        this.stringAdapter.toJson(writer, value.channelId)
        writer.name("channelCategory")
        this.stringAdapter.toJson(writer, value.channelCategory)
        writer.name("sources")
        this.listOfLongAdapter.toJson(writer, value.sources)
        writer.name("max")
        this.intAdapter.toJson(writer, value.max)
        writer.name("offset")
        this.intAdapter.toJson(writer, value.offset)
        // mdate goes to the date adapter even when it is null, so how a null is written depends on
        // that adapter.
        writer.name("mdate")
        this.nullableDateAdapter.toJson(writer, value.mdate)
        writer.endObject()
    }
}
