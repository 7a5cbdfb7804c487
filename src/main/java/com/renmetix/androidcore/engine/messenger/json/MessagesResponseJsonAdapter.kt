/*
 * Reads and writes the object that wraps the required list of messages, parsing each element with
 * whatever adapter Moshi supplies for Message through a parameterized List type.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessagesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messages")

  private val listOfMessageAdapter: JsonAdapter<List<Message>> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, Message::class.java),
      emptySet(), "messages")

  override fun fromJson(reader: JsonReader): MessagesResponse {
    reader.beginObject()
    var messages: List<Message>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null messages value or a missing key both throw JsonDataException; an unknown key such
        // as {"next":{...}} is skipped along with its nested value.
        0 -> messages = listOfMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages",
                "messages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessagesResponse(
        messages ?: throw Util.missingProperty("messages", "messages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MessagesResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    // The messages key is written every time, because the list is non-null by type.
    listOfMessageAdapter.toJson(writer, value.messages)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessagesResponse)"
}
