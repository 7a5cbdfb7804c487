/*
 * Maps NewMessageBody to and from a JSON object with the keys message, meta and attachments.
 * fromJson accepts the keys in any order and records in mask0 which optional keys were present. It
 * then builds the object through a constructor found by reflection that takes that mask, so absent
 * keys get the class's default values. toJson writes all three keys in a fixed order.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewMessageBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewMessageBody>() {
  /**
   * The position in this list is what selectName returns: 0 for message, 1 for meta, 2 for
   * attachments, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "meta", "attachments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "meta")

  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any?>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(), "attachments")

  /**
   * Filled on the first fromJson call and reused after that; concurrent first calls may each look
   * the constructor up, and each finds the same one.
   */
  @Volatile
  private var constructorRef: Constructor<NewMessageBody>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NewMessageBody").append(')') }

  override fun fromJson(reader: JsonReader): NewMessageBody {
    var message: String? = null
    var meta: String? = null
    var attachments: List<Map<String, Any?>>? = null
    // All bits start set, and a set bit marks a parameter as absent. Example:
    // {"message":"hi","meta":null} clears bit 1 only, giving -3, so meta is passed as an explicit
    // null while bit 2 still asks for the default of attachments.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and an explicit null for message throws at
        // once rather than after the object closes.
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> {
          meta = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          attachments = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<NewMessageBody> = this.constructorRef ?:
        NewMessageBody::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // message has no default and must be present; meta and attachments are passed even when their
    // mask bit tells the constructor to ignore them.
    return localConstructor.newInstance(
        message ?: throw Util.missingProperty("message", "message", reader),
        meta,
        attachments,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NewMessageBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("meta")
    nullableStringAdapter.toJson(writer, value.meta)
    writer.name("attachments")
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value.attachments)
    writer.endObject()
  }
}
