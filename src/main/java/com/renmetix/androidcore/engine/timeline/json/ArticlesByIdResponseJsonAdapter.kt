/*
 * Reads and writes the wrapper object holding an articles list, delegating every list element to
 * whatever adapter Moshi supplies for ArticleDetailResponse. The articles key is required and must
 * not be null. Any other keys in the input are skipped.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class ArticlesByIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticlesByIdResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articles")

    private val listOfArticleDetailResponseAdapter: JsonAdapter<List<ArticleDetailResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDetailResponse::class.java), emptySet(), "articles")

    override fun fromJson(reader: JsonReader): ArticlesByIdResponse {
        reader.beginObject()
        var articles: List<ArticleDetailResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here fails at once with unexpectedNull, while a missing key is
                // caught later by missingProperty.
                0 -> articles = listOfArticleDetailResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articles", "articles", reader)
            }
        }
        reader.endObject()
        // Runs after the closing brace, so an object without articles is rejected only once it has
        // been fully consumed.
        val result = ArticlesByIdResponse(articles ?: throw Util.missingProperty("articles", "articles", reader))
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ArticlesByIdResponse?) {
        // Writing a null wrapper throws instead of producing a JSON null.
        val value_ = Objects.requireNonNull<ArticlesByIdResponse>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("articles")
        listOfArticleDetailResponseAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticlesByIdResponse)"
}
