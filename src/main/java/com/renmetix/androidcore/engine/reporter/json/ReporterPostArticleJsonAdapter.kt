/*
 * Converts ReporterPostArticle to and from a JSON object through Moshi. fromJson reads the fields
 * in any order into locals and clears one mask bit for each defaultable field it sees. It then
 * calls the Kotlin synthetic defaults constructor, which gives every field whose bit is still set
 * its declared default. That constructor is looked up by reflection once and cached in
 * constructorRef. toJson writes all six names in a fixed order.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReporterPostArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReporterPostArticle>() {

  /**
   * The index in this list is what selectName returns, so the when branches in fromJson must keep
   * the same order: 0 is title and 5 is media.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "content", "contentType", "author", "meta", "media")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Used for contentType and author; the caller turns a null result from it into an unexpectedNull
   * error.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "contentType")

  @Volatile
  private var constructorRef: Constructor<ReporterPostArticle>? = null

  override fun fromJson(reader: JsonReader): ReporterPostArticle {
    var title: String? = null
    var content: String? = null
    var contentType: String? = null
    var author: String? = null
    var meta: String? = null
    var media: String? = null
    // Bits still set select the constructor's default value for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the value read earlier for it.
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 so the constructor keeps the read value, even a JSON null, instead of the
          // default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null is rejected here, while an absent contentType leaves bit 2 set and so
          // becomes "plain".
          contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
              "contentType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // No bit is cleared because author has no default, so the constructor ignores its bit; a
        // missing author is caught at the newInstance call.
        3 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
            "author", reader)
        4 -> {
          meta = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          media = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameters are the six fields, the int mask, and the marker type that tells the
    // synthetic defaults constructor apart from the primary one.
    val localConstructor: Constructor<ReporterPostArticle> = this.constructorRef
        ?: ReporterPostArticle::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // For example, {"author":"a","title":"t"} leaves the mask at 0xfffffffe, so content, meta and
    // media become null and contentType becomes "plain"; the trailing null fills the marker slot.
    return localConstructor.newInstance(
        title,
        content,
        contentType,
        author ?: throw Util.missingProperty("author", "author", reader),
        meta,
        media,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ReporterPostArticle?) {
    if (value == null) {
      // Null values must go through nullSafe(), which handles them before they reach this adapter.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are written every time; whether null values appear in the output is left to
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("contentType")
    stringAdapter.toJson(writer, value.contentType)
    writer.name("author")
    stringAdapter.toJson(writer, value.author)
    writer.name("meta")
    nullableStringAdapter.toJson(writer, value.meta)
    writer.name("media")
    nullableStringAdapter.toJson(writer, value.media)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReporterPostArticle").append(')') }
}
