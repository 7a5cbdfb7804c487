/*
 * Maps a conversation update response that holds one optional mdate, using the Date adapter from
 * the supplied Moshi; construction fails if Moshi cannot provide one.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class ConversationUpdateResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationUpdateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mdate")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "mdate")

  override fun fromJson(reader: JsonReader): ConversationUpdateResponse {
    reader.beginObject()
    var mdate: Date? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // mdate stays null when the key is absent or its value is null, so {} yields
        // ConversationUpdateResponse(null) rather than an error.
        0 -> mdate = nullableDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConversationUpdateResponse(
        mdate
    )
  }

  override fun toJson(writer: JsonWriter, value: ConversationUpdateResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mdate")
    // A null mdate is written as a null value; whether the key then appears depends on the
    // writer's serializeNulls setting.
    nullableDateAdapter.toJson(writer, value.mdate)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConversationUpdateResponse)"
}
