/*
 * Reads and writes the object that wraps the list of conversations, with each element handled by
 * the adapter Moshi supplies for Conversation through a parameterized List type.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversations")

  /**
   * Built from List<Conversation> as a parameterized type, so Moshi picks the collection adapter
   * and the element adapter together.
   */
  private val listOfConversationAdapter: JsonAdapter<List<Conversation>> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, Conversation::class.java), emptySet(),
      "conversations")

  override fun fromJson(reader: JsonReader): ConversationsResponse {
    reader.beginObject()
    var conversations: List<Conversation>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null and a missing key both raise JsonDataException, through unexpectedNull
        // here and missingProperty after the loop; an empty array [] is accepted and gives an
        // empty list.
        0 -> conversations = listOfConversationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversations",
                "conversations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConversationsResponse(
        conversations ?: throw Util.missingProperty("conversations", "conversations",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConversationsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversations")
    listOfConversationAdapter.toJson(writer, value.conversations)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConversationsResponse)"
}
