/*
 * A Moshi adapter that reads and writes ImageMediaUploadRequestBody as a JSON object with two
 * required string fields, "image" and "mimeType". fromJson matches names against a prebuilt
 * Options table, skips unknown keys, and rejects an explicit null or a missing field. toJson
 * always writes both fields in a fixed order.
 */
package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageMediaUploadRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageMediaUploadRequestBody>() {
  /**
   * The index of each name here is what selectName returns, so 0 means "image" and 1 means
   * "mimeType" in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image", "mimeType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "image")

  override fun fromJson(reader: JsonReader): ImageMediaUploadRequestBody {
    var image: String? = null
    var mimeType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options yields -1. A repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        1 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
            "mimeType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties are checked only after endObject, so for input {"image":"x"} the error names
    // mimeType as missing.
    return ImageMediaUploadRequestBody(
        image ?: throw Util.missingProperty("image", "image", reader),
        mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader)
    )
  }

  /**
   * Null values are refused here; callers that need them wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ImageMediaUploadRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value.mimeType)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ImageMediaUploadRequestBody").append(')') }
}
