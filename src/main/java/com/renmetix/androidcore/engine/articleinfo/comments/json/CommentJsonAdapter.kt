/*
 * Reads and writes a Comment as a flat JSON object with seven keys. fromJson collects each key
 * into a local and tracks, in a bit mask, which defaulted parameters were actually present. It
 * then builds the Comment through the constructor that takes that mask, so an absent parent_id
 * falls back to its declared default. The reflective constructor is looked up once and cached in a
 * volatile field for later calls. toJson writes all seven keys in a fixed order.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class CommentJsonAdapter(moshi: Moshi) : JsonAdapter<Comment>() {
    /**
     * The order of these names fixes the indices matched in fromJson, from id at 0 to deleted at
     * 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "parent_id", "uid", "comment", "author", "cdate", "deleted"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "id"
    )
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "parent_id"
    )
    /**
     * Reused for both uid and comment, whose values may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "uid"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "author"
    )
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java, emptySet(), "cdate"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "deleted"
    )

    /**
     * Filled on the first fromJson call. It is volatile so that a constructor stored by one thread
     * is seen by others; a concurrent first lookup only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<Comment>? = null

    override fun fromJson(reader: JsonReader): Comment? {
        var commentId: Long? = null
        var parentId: Long? = null
        var userId: String? = null
        var text: String? = null
        var authorName: String? = null
        var createdDate: Date? = null
        var deleted: Boolean? = null
        // Starts with every bit set; bit 1 matches parent_id, the second constructor parameter.
        var mask0 = -1 // A set bit means the parameter takes its default value
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> commentId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    // parent_id was present, so its default is not used.
                    parentId = nullableLongAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3 (0xfffffffd), which tells the constructor to
                    // use the parsed parentId even if it is null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // uid and comment accept both an explicit null and an absent key, leaving the
                // local null either way.
                2 -> userId = nullableStringAdapter.fromJson(reader)
                3 -> text = nullableStringAdapter.fromJson(reader)
                4 -> authorName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                5 -> createdDate = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cdate", "cdate", reader)
                6 -> deleted = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types match Comment's seven fields, followed by the int mask and the
        // default-constructor marker, which is the shape Kotlin gives constructors with defaults.
        val localConstructor: Constructor<Comment> = this.constructorRef
            ?: Comment::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, Long::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, Date::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Required values that never appeared throw missingProperty here. While mask bit 1 is
        // still set, the passed parentId is ignored and the default null applies.
        val comment: Comment = localConstructor.newInstance(
            commentId ?: throw Util.missingProperty("id", "id", reader),
            parentId,
            userId,
            text,
            authorName
                ?: throw Util.missingProperty("author", "author", reader),
            createdDate ?: throw Util.missingProperty("cdate", "cdate", reader),
            deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
            mask0,
            null
        )
        return comment
    }

    override fun toJson(writer: JsonWriter, value: Comment?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null uid, comment or parent_id is written via nullValue, so whether those keys appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("parent_id")
        nullableLongAdapter.toJson(writer, value.parent_id)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.uid)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("cdate")
        dateAdapter.toJson(writer, value.cdate)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Comment)"
}
