/*
 * Converts SearchResultArticle to and from a JSON object with seventeen keys. Reading walks the
 * object once, matching each key to its position in options and storing the value in a local.
 * After endObject the data class is built positionally from those locals. Only id is required: it
 * maps to the articleId property, and a null or missing id throws. Every other key is optional, so
 * an absent key or a JSON null leaves that property null; writing names every key in the same
 * fixed order.
 */
package com.renmetix.androidcore.engine.search.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class SearchResultArticleJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultArticle>() {

    /**
     * The index that selectName returns is the position in this list, so the when branches in
     * fromJson must follow the same order, and a new key needs both updated.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "cdate",
            "mdate",
            "sources",
            "author",
            "authorUid",
            "title",
            "link",
            "descr",
            "media",
            "content",
            "meta",
            "tags",
            "numLikes",
            "numComments",
            "liked",
            "intro")

    /**
     * This non-null adapter is used only for id; all other strings go through
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * The Moshi instance passed in must be able to supply an adapter for java.util.Date, and that
     * adapter decides how cdate and mdate are parsed and written.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "cdate")

    /**
     * The boxed Long element type lets single list entries be null, as List<Long?> declares.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long?>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Long::class.javaObjectType),
            emptySet(), "sources")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "author")

    /**
     * A boxed Integer lets numLikes and numComments stay null instead of falling back to zero.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "numLikes")

    /**
     * A boxed Boolean keeps an absent liked as null, distinct from false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "liked")

    /**
     * Each optional local starts null and is passed straight to the constructor, so an absent key
     * yields null there.
     */
    override fun fromJson(reader: JsonReader): SearchResultArticle? {
        var articleId: String? = null
        var cdate: Date? = null
        var mdate: Date? = null
        var sources: List<Long?>? = null
        var author: String? = null
        var authorUid: String? = null
        var title: String? = null
        var link: String? = null
        var descr: String? = null
        var media: String? = null
        var content: String? = null
        var meta: String? = null
        var tags: String? = null
        var numLikes: Int? = null
        var numComments: Int? = null
        var liked: Boolean? = null
        var intro: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The JSON key id feeds the articleId property; this is the only key whose
                    // name differs from its property.
                    articleId = stringAdapter.fromJson(reader)
                    if (articleId == null) {
                        throw Util.unexpectedNull("id",
                                "id", reader)
                    }
                }
                // If a key appears twice, the later value overwrites the earlier one, including a
                // later JSON null.
                1 -> cdate = nullableDateAdapter.fromJson(reader)
                2 -> mdate = nullableDateAdapter.fromJson(reader)
                3 -> sources = nullableListOfLongAdapter.fromJson(reader)
                4 -> author = nullableStringAdapter.fromJson(reader)
                5 -> authorUid = nullableStringAdapter.fromJson(reader)
                6 -> title = nullableStringAdapter.fromJson(reader)
                7 -> link = nullableStringAdapter.fromJson(reader)
                8 -> descr = nullableStringAdapter.fromJson(reader)
                9 -> media = nullableStringAdapter.fromJson(reader)
                10 -> content = nullableStringAdapter.fromJson(reader)
                11 -> meta = nullableStringAdapter.fromJson(reader)
                12 -> tags = nullableStringAdapter.fromJson(reader)
                13 -> numLikes = nullableIntAdapter.fromJson(reader)
                14 -> numComments = nullableIntAdapter.fromJson(reader)
                15 -> liked = nullableBooleanAdapter.fromJson(reader)
                16 -> intro = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional and must follow the constructor's parameter order; a
        // missing articleId is detected here, after the whole object has been read.
        return SearchResultArticle(
                articleId ?: throw Util.missingProperty("id",
                    "id", reader),
                cdate,
                mdate,
                sources,
                author,
                authorUid,
                title,
                link,
                descr,
                media,
                content,
                meta,
                tags,
                numLikes,
                numComments,
                liked,
                intro
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchResultArticle?) {
        // A null article throws; a caller needs nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("cdate")
        // Null properties go through the writer's null handling, and Moshi's JsonWriter drops the
        // key entirely unless serializeNulls is enabled.
        nullableDateAdapter.toJson(writer, value.cdate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value.mdate)
        writer.name("sources")
        nullableListOfLongAdapter.toJson(writer, value.sources)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("authorUid")
        nullableStringAdapter.toJson(writer, value.authorUid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("descr")
        nullableStringAdapter.toJson(writer, value.descr)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value.media)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("meta")
        nullableStringAdapter.toJson(writer, value.meta)
        writer.name("tags")
        nullableStringAdapter.toJson(writer, value.tags)
        writer.name("numLikes")
        nullableIntAdapter.toJson(writer, value.numLikes)
        writer.name("numComments")
        nullableIntAdapter.toJson(writer, value.numComments)
        writer.name("liked")
        nullableBooleanAdapter.toJson(writer, value.liked)
        writer.name("intro")
        nullableStringAdapter.toJson(writer, value.intro)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchResultArticle)"
    }
}
