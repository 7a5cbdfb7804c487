/*
 * Maps NewMessageResponse to and from a JSON object holding a single message key, handing the
 * nested value to Moshi's adapter for Message. Unknown keys are skipped. A null message throws
 * while it is being read, and an absent one throws after the object closes.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewMessageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewMessageResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java,
      emptySet(), "message")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NewMessageResponse").append(')') }

  override fun fromJson(reader: JsonReader): NewMessageResponse {
    var message: Message? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built directly because its only property is required, so no presence mask is
    // kept.
    return NewMessageResponse(
        message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NewMessageResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
