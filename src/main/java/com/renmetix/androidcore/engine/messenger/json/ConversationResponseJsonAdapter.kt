/*
 * Reads and writes the wrapper object around one required conversation, passing the inner object
 * to the adapter that Moshi supplies for Conversation.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversation")

  private val conversationAdapter: JsonAdapter<Conversation> = moshi.adapter(Conversation::class.java,
      emptySet(), "conversation")

  override fun fromJson(reader: JsonReader): ConversationResponse {
    reader.beginObject()
    var conversation: Conversation? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null value fails here with unexpectedNull, while an absent key is caught
        // after the loop with missingProperty; both raise JsonDataException carrying the reader's
        // path.
        0 -> conversation = conversationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversation",
                "conversation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConversationResponse(
        conversation ?: throw Util.missingProperty("conversation", "conversation",
                reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConversationResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation")
    // value.conversation is non-null by type, so the written object always carries this key.
    conversationAdapter.toJson(writer, value.conversation)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConversationResponse)"
}
