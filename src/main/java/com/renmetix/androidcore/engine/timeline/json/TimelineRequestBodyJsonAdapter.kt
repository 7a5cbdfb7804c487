/*
 * Reads and writes the timeline request body, made of a list of ArticleCollectionSpec entries and
 * a language string. Both keys are required and both values must be non-null. Reading collects
 * them in any order into locals, skips unknown keys, and builds TimelineRequestBody once the
 * object is closed. Writing always emits articleCollectionSpecs first and lang second.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class TimelineRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TimelineRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articleCollectionSpecs", "lang")

    private val listOfArticleCollectionSpecAdapter: JsonAdapter<List<ArticleCollectionSpec>> = moshi.adapter(Types.newParameterizedType(List::class.java, ArticleCollectionSpec::class.java), emptySet(), "articleCollectionSpecs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lang")

    override fun fromJson(reader: JsonReader): TimelineRequestBody {
        reader.beginObject()
        var articleCollectionSpecs: List<ArticleCollectionSpec>? = null
        var lang: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Each list element is converted by the adapter Moshi provides for
                // ArticleCollectionSpec.
                0 -> articleCollectionSpecs = listOfArticleCollectionSpecAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleCollectionSpecs", "articleCollectionSpecs", reader)
                // A null lang fails here, so an empty string is the only way to send a blank
                // language that still passes.
                1 -> lang = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang", reader)
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so when both keys are missing the error names
        // articleCollectionSpecs.
        val result = TimelineRequestBody(articleCollectionSpecs ?: throw Util.missingProperty("articleCollectionSpecs", "articleCollectionSpecs", reader), lang ?: throw Util.missingProperty("lang", "lang", reader))
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TimelineRequestBody?) {
        // Passing a null body throws NullPointerException with this message.
        val value_ = Objects.requireNonNull<TimelineRequestBody>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("articleCollectionSpecs")
        listOfArticleCollectionSpecAdapter.toJson(writer, value_.articleCollectionSpecs)
        writer.name("lang")
        stringAdapter.toJson(writer, value_.lang)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimelineRequestBody)"
}
