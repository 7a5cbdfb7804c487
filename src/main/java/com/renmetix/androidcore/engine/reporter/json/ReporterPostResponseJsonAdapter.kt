/*
 * Converts ReporterPostResponse to and from JSON, reading the nested article through the Article
 * adapter from the shared Moshi instance. fromJson gathers the two fields into locals and clears
 * bit 0 of a mask when articleId is present. It then passes the mask to the synthetic defaults
 * constructor, which is found once by reflection and cached. A missing or null article fails the
 * read, while articleId may be absent or null.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.renmetix.androidcore.engine.timeline.json.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReporterPostResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReporterPostResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("articleId", "article")

  /**
   * Uses the boxed Long so that a JSON null can be held as null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "articleId")

  private val articleAdapter: JsonAdapter<Article> =
      moshi.adapter(Article::class.java, emptySet(), "article")

  @Volatile
  private var constructorRef: Constructor<ReporterPostResponse>? = null

  override fun fromJson(reader: JsonReader): ReporterPostResponse {
    var articleId: Long? = null
    var article: Article? = null
    // Bits still set select the constructor's default value for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          articleId = nullableLongAdapter.fromJson(reader)
          // Bit 0 belongs to articleId, the first parameter; clearing it keeps the read value,
          // even null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // Unlike articleId, an explicit null article is an error here.
        1 -> article = articleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
            "article", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Long::class.javaObjectType matches the boxed Long? parameter in the constructor signature.
    val localConstructor: Constructor<ReporterPostResponse> = this.constructorRef
        ?: ReporterPostResponse::class.java.getDeclaredConstructor(Long::class.javaObjectType,
            Article::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // For example, {"article":{...}} keeps the mask at -1, so articleId takes its default of null;
    // the final null fills the marker parameter.
    return localConstructor.newInstance(
        articleId,
        article ?: throw Util.missingProperty("article", "article", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ReporterPostResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written, so a null articleId is subject to the writer's serializeNulls
    // setting.
    writer.name("articleId")
    nullableLongAdapter.toJson(writer, value.articleId)
    writer.name("article")
    articleAdapter.toJson(writer, value.article)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ReporterPostResponse").append(')') }
}
