/*
 * Reads and writes a SearchResponse as a JSON object that holds two lists, articles and sources.
 * Each list goes through an adapter that Moshi resolves for a parameterized List type, so
 * converting the elements is left to whatever adapter the Moshi instance has for
 * SearchResultArticle or SourceJson. Both keys are required: a JSON null throws unexpectedNull, an
 * absent key throws missingProperty once the object closes, and unknown keys are skipped.
 */
package com.renmetix.androidcore.engine.search.json

import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("articles",
            "sources")

    /**
     * Types.newParameterizedType builds the List<SearchResultArticle> type at runtime, because a
     * class literal cannot carry the element type.
     */
    private val listOfSearchResultArticleAdapter: JsonAdapter<List<SearchResultArticle>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SearchResultArticle::class.java), emptySet(), "articles")

    private val listOfSourceJsonAdapter: JsonAdapter<List<SourceJson>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SourceJson::class.java), emptySet(), "sources")

    /**
     * Neither property has a default here, so the constructor is called directly with no mask.
     */
    override fun fromJson(reader: JsonReader): SearchResponse? {
        var articles: List<SearchResultArticle>? = null
        var sources: List<SourceJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> articles = listOfSearchResultArticleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articles",
                        "articles", reader)
                1 -> sources = listOfSourceJsonAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sources",
                        "sources", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both lists are checked only after endObject, so the keys may come in any order, and an
        // empty list [] is accepted.
        return SearchResponse(
                articles ?: throw Util.missingProperty("articles",
                    "articles", reader),
                sources ?: throw Util.missingProperty("sources",
                    "sources", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchResponse?) {
        // Null input throws rather than writing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        listOfSearchResultArticleAdapter.toJson(writer, value.articles)
        writer.name("sources")
        listOfSourceJsonAdapter.toJson(writer, value.sources)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchResponse)"
    }
}
