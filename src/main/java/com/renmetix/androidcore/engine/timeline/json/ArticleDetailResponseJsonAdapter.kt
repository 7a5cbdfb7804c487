package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** *DO NOT EDIT* This file is generated.  */
class ArticleDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDetailResponse>() {
  private val options: JsonReader.Options
  private val articleAdapter: JsonAdapter<Article>
  private val listOfSourceJsonAdapter: JsonAdapter<List<SourceJson>>

  init {
    val options = JsonReader.Options.of("article", "sources")
    this.options = options
    var constructor = emptySet<Annotation>()
    articleAdapter = moshi.adapter(Article::class.java, constructor, "article")
    constructor = emptySet<Annotation>()
    listOfSourceJsonAdapter =
        moshi.adapter(Types.newParameterizedType(List::class.java, SourceJson::class.java), constructor, "sources")
  }

  override fun toString(): String = "GeneratedJsonAdapter(ArticleDetailResponse)"

  override fun fromJson(reader: JsonReader): ArticleDetailResponse {
    reader.beginObject()
    var article: Article? = null
    var sources: List<SourceJson>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          article = articleAdapter.fromJson(reader)
          if (article == null) {
            throw Util.unexpectedNull("article", "article", reader)
          }
        }
        1 -> {
          sources = listOfSourceJsonAdapter.fromJson(reader)
          if (sources == null) {
            throw Util.unexpectedNull("sources", "sources", reader)
          }
        }
      }
    }
    reader.endObject()
    if (article == null) {
      throw Util.missingProperty("article", "article", reader)
    }
    if (sources == null) {
      throw Util.missingProperty("sources", "sources", reader)
    }
    return ArticleDetailResponse(article, sources)
  }

  override fun toJson(writer: JsonWriter, value_: ArticleDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    articleAdapter.toJson(writer, value_.article)
    writer.name("sources")
    listOfSourceJsonAdapter.toJson(writer, value_.sources)
    writer.endObject()
  }
}
