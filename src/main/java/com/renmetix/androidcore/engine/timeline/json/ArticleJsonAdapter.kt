/*
 * Converts Article objects to and from JSON objects with Moshi's streaming reader and writer. The
 * per-type adapters are taken from the Moshi instance once, in the constructor, and reused on
 * every call. Reading matches each key against a fixed options list and keeps each value in a
 * local variable. It also records in a bit mask which optional properties appeared, then builds
 * the Article through a reflectively found constructor that fills the rest with default values.
 * Writing emits all seventeen keys in one fixed order.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date
import java.util.Objects

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the when
     * branches in fromJson; for example "title" is at position 6 and lands in branch 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cdate", "mdate", "sources", "author", "authorUid", "title", "link", "descr", "media", "content", "meta", "tags", "numLikes", "numComments", "liked", "intro")

    /**
     * Declared non-null and used only for id, so a JSON null in that property cannot slip through
     * as a valid id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by cdate and mdate; how a Date is spelled in JSON depends on the Date adapter
     * registered in the Moshi instance passed in.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "cdate")

    /**
     * Long::class.javaObjectType gives the boxed java.lang.Long, because a parameterized list type
     * needs a class as its element type, not a primitive.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "sources")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "author")

    private val nullableListOfStringAdapter: JsonAdapter<List<String?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    /**
     * The boxed Int type lets an absent or null count stay null instead of turning into 0.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "numLikes")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "liked")

    @Volatile
    private var constructorRef: Constructor<Article>? = null

    override fun fromJson(reader: JsonReader): Article {
        reader.beginObject()
        // Each cleared bit marks a parameter that was present in the JSON; set bits take their default value.
        var mask0 = -1
        // Every local starts as null, so after the loop null can mean absent or explicitly null;
        // only mask0 tells the two apart for the optional properties.
        var id: String? = null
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
        var tags: List<String?>? = null
        var numLikes: Int? = null
        var numComments: Int? = null
        var liked: Boolean? = null
        var intro: String? = null
        // Keys may come in any order; if a key repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for id fails here at once; an id that never appears is only
                // reported after the object is fully read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // The cdate and mdate branches leave mask0 unchanged.
                1 -> cdate = nullableDateAdapter.fromJson(reader)
                2 -> mdate = nullableDateAdapter.fromJson(reader)
                3 -> {
                    sources = nullableListOfLongAdapter.fromJson(reader)
                    // 0xfffffff7 has only bit 3 clear, matching sources at position 3; each later
                    // branch clears the bit equal to its position, up to bit 16 for intro. The bit
                    // is cleared even when the value read is null, so an explicit null replaces a
                    // default while a missing key keeps it.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    authorUid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    descr = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    media = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    meta = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    numLikes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    numComments = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    liked = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    intro = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
            }
        }
        // Consumes the closing brace; the required id check comes after this, so the reader has
        // moved past the whole object.
        reader.endObject()
        // Cached lookup of the synthetic constructor that applies default values according to the mask.
        val localConstructor: Constructor<Article> = constructorRef ?: Article::class.java.getDeclaredConstructor(String::class.java, Date::class.java, Date::class.java, List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Arguments must follow the declared parameter order, then mask0, then null in the marker
        // slot. Example: {"id":"a","title":null} leaves only bit 6 cleared among bits 3 to 16, so
        // title becomes null and every other optional property takes its default.
        val result = localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), cdate, mdate, sources, author, authorUid, title, link, descr, media, content, meta, tags, numLikes, numComments, liked, intro, mask0, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Article?) {
        // A null Article throws NullPointerException with this message rather than writing a JSON
        // null.
        val value_ = Objects.requireNonNull<Article>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as the options list, and each nullable value goes to
        // its nullable adapter instead of being dropped here.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("cdate")
        nullableDateAdapter.toJson(writer, value_.cdate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value_.mdate)
        writer.name("sources")
        nullableListOfLongAdapter.toJson(writer, value_.sources)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("authorUid")
        nullableStringAdapter.toJson(writer, value_.authorUid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("descr")
        nullableStringAdapter.toJson(writer, value_.descr)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value_.media)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("meta")
        nullableStringAdapter.toJson(writer, value_.meta)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("numLikes")
        nullableIntAdapter.toJson(writer, value_.numLikes)
        writer.name("numComments")
        nullableIntAdapter.toJson(writer, value_.numComments)
        writer.name("liked")
        nullableBooleanAdapter.toJson(writer, value_.liked)
        writer.name("intro")
        nullableStringAdapter.toJson(writer, value_.intro)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, useful when adapters show up in logs or
     * debugging.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Article)"
}
