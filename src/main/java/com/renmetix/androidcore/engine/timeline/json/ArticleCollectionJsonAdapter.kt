package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** *DO NOT EDIT* This file is generated.  */
class ArticleCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCollection>()
    {
  private val options: JsonReader.Options
  private val stringAdapter: JsonAdapter<String>
  private val listOfArticleAdapter: JsonAdapter<List<Article>>

  init {
    val options = JsonReader.Options.of("id", "articles")
    this.options = options
    var constructor = emptySet<Annotation>()
    stringAdapter = moshi.adapter(String::class.java, constructor, "id")
    constructor = emptySet<Annotation>()
    listOfArticleAdapter =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), constructor, "articles")
  }

  override fun toString(): String = "GeneratedJsonAdapter(ArticleCollection)"

  override fun fromJson(reader: JsonReader): ArticleCollection {
    reader.beginObject()
    var id: String? = null
    var articles: List<Article>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id",
                reader)
          }
        }
        1 -> {
          articles = listOfArticleAdapter.fromJson(reader)
          if (articles == null) {
            throw Util.unexpectedNull("articles", "articles",
                reader)
          }
        }
      }
    }
    reader.endObject()
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (articles == null) {
      throw Util.missingProperty("articles", "articles",
          reader)
    }
    return ArticleCollection(id, articles)
  }

  override fun toJson(writer: JsonWriter, value_: ArticleCollection?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("articles")
    listOfArticleAdapter.toJson(writer, value_.articles)
    writer.endObject()
  }
}
