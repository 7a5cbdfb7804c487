/*
 * Converts the comments request body to and from a JSON object holding a single string field named
 * req. fromJson reads the object by matching keys against the name options, and toJson always
 * writes that one field. Both directions use stringAdapter, obtained from the supplied Moshi
 * instance.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ArticleInfoCommentsRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleInfoCommentsRequestBody>() {
    /**
     * Name table for selectName: index 0 is req, and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("req")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "req"
    )

    override fun fromJson(reader: JsonReader): ArticleInfoCommentsRequestBody? {
        var req: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for req throws here, and a repeated req key overwrites the
                // earlier value.
                0 -> req = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("req", "req", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing req is only detected here, after the whole object has been consumed.
        return ArticleInfoCommentsRequestBody(
            req ?: throw Util.missingProperty("req", "req", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArticleInfoCommentsRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("req")
        stringAdapter.toJson(writer, value.req)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleInfoCommentsRequestBody)"
}
