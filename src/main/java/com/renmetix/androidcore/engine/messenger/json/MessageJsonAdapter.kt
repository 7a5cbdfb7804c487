/*
 * Converts a chat message between JSON and Message using nine keys, of which id, cdate, status and
 * type are required. fromJson collects each key into a nullable local, picking the adapter by the
 * key's index in options. It then checks the required values while calling the constructor. toJson
 * writes all nine keys in the same order as options. id and type share one string adapter, and the
 * four optional strings share one nullable adapter.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  /**
   * The position of each name is the index that selectName returns, so the when branches in
   * fromJson must change with any reordering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "conversation",
      "from", "cdate", "message", "status", "type", "meta", "attachments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "conversation")

  /**
   * The supplied Moshi must be able to provide a Date adapter, or building this adapter throws.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "cdate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "status")

  /**
   * Attachments are decoded with Moshi's untyped value adapter, so each map value becomes a
   * String, Double, Boolean, List, Map or null; a number such as 3 comes back as 3.0.
   */
  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String,
      Any?>>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java,
      com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "attachments")

  override fun fromJson(reader: JsonReader): Message {
    reader.beginObject()
    var id: String? = null
    var conversation: String? = null
    var from: String? = null
    var cdate: Date? = null
    var message: String? = null
    var status: Boolean? = null
    var type: String? = null
    var meta: String? = null
    var attachments: List<Map<String, Any?>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For a required key, an explicit null such as "id": null fails here with unexpectedNull,
        // whereas a missing key fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
        1 -> conversation = nullableStringAdapter.fromJson(reader)
        2 -> from = nullableStringAdapter.fromJson(reader)
        3 -> cdate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdate",
                "cdate", reader)
        4 -> message = nullableStringAdapter.fromJson(reader)
        5 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                "status", reader)
        6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                "type", reader)
        7 -> meta = nullableStringAdapter.fromJson(reader)
        8 -> attachments = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Message(
        id ?: throw Util.missingProperty("id", "id", reader),
        conversation,
        from,
        cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
        message,
        status ?: throw Util.missingProperty("status", "status", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        meta,
        attachments
    )
  }

  override fun toJson(writer: JsonWriter, value: Message?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("conversation")
    nullableStringAdapter.toJson(writer, value.conversation)

    writer.name("from")
    nullableStringAdapter.toJson(writer, value.from)

    writer.name("cdate")
    dateAdapter.toJson(writer, value.cdate)

    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)

    writer.name("status")
    booleanAdapter.toJson(writer, value.status)

    writer.name("type")
    stringAdapter.toJson(writer, value.type)

    writer.name("meta")
    nullableStringAdapter.toJson(writer, value.meta)

    writer.name("attachments")
    // A null attachments list is written as a null value rather than as an empty array.
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value.attachments)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Message)"
}
