/*
 * Converts LogoutRequestBody to and from a JSON object with one required string field,
 * redirectUrl. It reads and writes through Moshi's streaming JsonReader and JsonWriter, and a
 * String adapter from the supplied Moshi handles the value.
 */
package com.renmetix.androidcore.authentication.internal.logout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogoutRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutRequestBody>() {

    /**
     * Pre-encoded name list for selectName: redirectUrl maps to index 0, and any name not in the
     * list maps to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("redirectUrl")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "redirectUrl")

    override fun fromJson(reader: JsonReader): LogoutRequestBody {
        var redirectUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while a missing key is caught only after the
                // object ends. Unknown keys are skipped along with their values, and a repeated
                // key keeps the last value read.
                0 -> redirectUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redirectUrl", "redirectUrl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogoutRequestBody(
                redirectUrl ?: throw Util.missingProperty("redirectUrl", "redirectUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LogoutRequestBody?) {
        // Null values are rejected, so callers that need nullable output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirectUrl")
        stringAdapter.toJson(writer, value.redirectUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LogoutRequestBody)"
}
