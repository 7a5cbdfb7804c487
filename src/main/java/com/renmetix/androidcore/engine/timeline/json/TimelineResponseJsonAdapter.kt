/*
 * Reads and writes the timeline response, an object whose one required key holds a list of
 * ArticleCollection. Every element is handled by the adapter Moshi supplies for ArticleCollection,
 * and unknown keys are skipped while reading. A null or missing collections value is an error
 * rather than an empty list.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class TimelineResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TimelineResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("collections")

    private val listOfArticleCollectionAdapter: JsonAdapter<List<ArticleCollection>> = moshi.adapter(Types.newParameterizedType(List::class.java, ArticleCollection::class.java), emptySet(), "collections")

    override fun fromJson(reader: JsonReader): TimelineResponse {
        reader.beginObject()
        var collections: List<ArticleCollection>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails immediately, while an empty array is accepted and gives
                // an empty list.
                0 -> collections = listOfArticleCollectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collections", "collections", reader)
            }
        }
        reader.endObject()
        // The missing-key check runs only after endObject, once every other key has been read or
        // skipped.
        val result = TimelineResponse(collections ?: throw Util.missingProperty("collections", "collections", reader))
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TimelineResponse?) {
        // A null response throws instead of writing a JSON null; wrap the adapter with nullSafe to
        // allow that.
        val value_ = Objects.requireNonNull<TimelineResponse>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("collections")
        listOfArticleCollectionAdapter.toJson(writer, value_.collections)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimelineResponse)"
}
