package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

/** *DO NOT EDIT* This file is generated.  */
class ArticleByLinkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleByLinkResponse>() {
  private val options: JsonReader.Options
  private val stringAdapter: JsonAdapter<String>
  private val nullableDateAdapter: JsonAdapter<Date?>
  private val listOfSourceJsonAdapter: JsonAdapter<List<SourceJson>>
  private val nullableStringAdapter: JsonAdapter<String?>
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?>
  private val nullableIntAdapter: JsonAdapter<Int?>
  private val nullableBooleanAdapter: JsonAdapter<Boolean?>

  init {
    val options = JsonReader.Options.of("id", "cdate", "mdate", "sources", "author", "authorUid", "title", "link", "descr", "media", "content", "meta", "tags", "numLikes", "numComments", "liked", "intro")
    this.options = options
    var constructor = emptySet<Annotation>()
    stringAdapter = moshi.adapter(String::class.java, constructor, "id")
    constructor = emptySet<Annotation>()
    nullableDateAdapter = moshi.adapter(Date::class.java, constructor, "cdate")
    constructor = emptySet<Annotation>()
    listOfSourceJsonAdapter =
        moshi.adapter(Types.newParameterizedType(List::class.java, SourceJson::class.java), constructor, "sources")
    constructor = emptySet<Annotation>()
    nullableStringAdapter =
        moshi.adapter(String::class.java, constructor, "author")
    constructor = emptySet<Annotation>()
    nullableListOfStringAdapter =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), constructor, "tags")
    constructor = emptySet<Annotation>()
    nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, constructor, "numLikes")
    constructor = emptySet<Annotation>()
    nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, constructor, "liked")
  }

  override fun toString(): String = "GeneratedJsonAdapter(ArticleByLinkResponse)"

  override fun fromJson(reader: JsonReader): ArticleByLinkResponse {
    reader.beginObject()
    var id: String? = null
    var cdate: Date? = null
    var mdate: Date? = null
    var sources: List<SourceJson>? = null
    var author: String? = null
    var authorUid: String? = null
    var title: String? = null
    var link: String? = null
    var descr: String? = null
    var media: String? = null
    var content: String? = null
    var meta: String? = null
    var tags: List<String>? = null
    var numLikes: Int? = null
    var numComments: Int? = null
    var liked: Boolean? = null
    var intro: String? = null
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
        1 -> cdate = nullableDateAdapter.fromJson(reader)
        2 -> mdate = nullableDateAdapter.fromJson(reader)
        3 -> {
          sources = listOfSourceJsonAdapter.fromJson(reader)
          if (sources == null) {
            throw Util.unexpectedNull("sources", "sources",
                reader)
          }
        }
        4 -> author = nullableStringAdapter.fromJson(reader)
        5 -> authorUid = nullableStringAdapter.fromJson(reader)
        6 -> title = nullableStringAdapter.fromJson(reader)
        7 -> link = nullableStringAdapter.fromJson(reader)
        8 -> descr = nullableStringAdapter.fromJson(reader)
        9 -> media = nullableStringAdapter.fromJson(reader)
        10 -> content = nullableStringAdapter.fromJson(reader)
        11 -> meta = nullableStringAdapter.fromJson(reader)
        12 -> tags = nullableListOfStringAdapter.fromJson(reader)
        13 -> numLikes = nullableIntAdapter.fromJson(reader)
        14 -> numComments = nullableIntAdapter.fromJson(reader)
        15 -> liked = nullableBooleanAdapter.fromJson(reader)
        16 -> intro = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (sources == null) {
      throw Util.missingProperty("sources", "sources", reader)
    }
    return ArticleByLinkResponse(id, cdate, mdate, sources, author, authorUid, title, link,
        descr, media, content, meta, tags, numLikes, numComments, liked, intro)
  }

  override fun toJson(writer: JsonWriter, value_: ArticleByLinkResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("cdate")
    nullableDateAdapter.toJson(writer, value_.cdate)
    writer.name("mdate")
    nullableDateAdapter.toJson(writer, value_.mdate)
    writer.name("sources")
    listOfSourceJsonAdapter.toJson(writer, value_.sources)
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
}
