/*
 * A Moshi adapter that reads and writes PlatformVimeoUrlRequestBody as a JSON object. "approach"
 * is an optional, nullable string and "size" is required and non-null. fromJson keeps the "tus"
 * default when approach is absent and skips unknown keys. toJson always writes both names.
 */
package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlatformVimeoUrlRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlatformVimeoUrlRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("approach", "size")

  /**
   * Approach uses the nullable adapter so that an explicit null is accepted, while size uses the
   * non-null adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "approach")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "size")

  override fun fromJson(reader: JsonReader): PlatformVimeoUrlRequestBody {
    // Starting from "tus" reproduces the constructor default. If the key is absent the value stays
    // "tus", but {"approach":null} sets it to null.
    var approach: String? = "tus"
    var size: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> approach = nullableStringAdapter.fromJson(reader)
        // A null size is an error as soon as it is read. If size is absent, the check after
        // endObject throws missingProperty instead.
        1 -> size = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Approach is always passed explicitly, so the local variable, not the constructor default,
    // decides the final value.
    return PlatformVimeoUrlRequestBody(
        approach = approach,
        size = size ?: throw Util.missingProperty("size", "size", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PlatformVimeoUrlRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("approach")
    // A null approach is written through the nullable adapter as a JSON null, not omitted by this
    // code, so it reads back as null rather than "tus".
    nullableStringAdapter.toJson(writer, value.approach)
    writer.name("size")
    stringAdapter.toJson(writer, value.size)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PlatformVimeoUrlRequestBody").append(')') }
}
