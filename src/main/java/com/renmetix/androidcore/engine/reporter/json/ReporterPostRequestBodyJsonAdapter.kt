/*
 * Converts ReporterPostRequestBody to and from JSON. The nested article goes through the
 * ReporterPostArticle adapter that Moshi supplies, and the two lists go through list adapters.
 * fromJson collects the fields into locals and uses a bit mask to track whether tags was read. It
 * builds the object through the cached synthetic defaults constructor. article and sources are
 * required, and tags alone may be absent.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReporterPostRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReporterPostRequestBody>() {

  /**
   * Positions 0 to 2 match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article", "sources", "tags")

  private val reporterPostArticleAdapter: JsonAdapter<ReporterPostArticle> =
      moshi.adapter(ReporterPostArticle::class.java, emptySet(), "article")

  /**
   * Long::class.javaObjectType gives List<java.lang.Long>, the boxed element type that a generic
   * list holds.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "sources")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  @Volatile
  private var constructorRef: Constructor<ReporterPostRequestBody>? = null

  override fun fromJson(reader: JsonReader): ReporterPostRequestBody {
    var article: ReporterPostArticle? = null
    var sources: List<Long>? = null
    var tags: List<String>? = null
    // Bits still set select the constructor's default value for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for article or sources throws here; leaving either one out is caught
        // later by missingProperty.
        0 -> article = reporterPostArticleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
            "article", reader)
        1 -> sources = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sources",
            "sources", reader)
        2 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          // tags is parameter 2, so 0xfffffffb clears bit 2; without a tags key, bit 2 stays set
          // and tags takes its default of null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looks up the constructor that takes the article, two List parameters, the int mask and the
    // marker; erasure makes both lists plain List.
    val localConstructor: Constructor<ReporterPostRequestBody> = this.constructorRef
        ?: ReporterPostRequestBody::class.java.getDeclaredConstructor(ReporterPostArticle::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, {"article":{...},"sources":[1,2]} ends with the mask at -1 and bit 2 set, so
    // tags is null; a missing sources throws here.
    return localConstructor.newInstance(
        article ?: throw Util.missingProperty("article", "article", reader),
        sources ?: throw Util.missingProperty("sources", "sources", reader),
        tags,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ReporterPostRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The tags name is written even when tags is null, which leaves its output to the writer's
    // null handling.
    writer.beginObject()
    writer.name("article")
    reporterPostArticleAdapter.toJson(writer, value.article)
    writer.name("sources")
    listOfLongAdapter.toJson(writer, value.sources)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value.tags)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ReporterPostRequestBody").append(')') }
}
