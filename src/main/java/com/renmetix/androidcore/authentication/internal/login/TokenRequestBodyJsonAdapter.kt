/*
 * Moshi adapter for TokenRequestBody. fromJson matches each JSON key against a fixed options list,
 * reads every value through one shared String adapter and builds the object only when all three
 * values have been seen. toJson writes the same three keys in a fixed order, so a body written
 * here reads back unchanged.
 */
package com.renmetix.androidcore.authentication.internal.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TokenRequestBody>() {
    /**
     * The order of the keys fixes the indexes selectName returns: 0 for grant_type, 1 for code and
     * 2 for redirectUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "grant_type",
        "code",
        "redirectUrl"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "grantType"
    )

    override fun fromJson(reader: JsonReader): TokenRequestBody {
        reader.beginObject()
        var grantType: String? = null
        var authorizationCode: String? = null
        var redirectUrl: String? = null
        while (reader.hasNext()) {
            // A JSON null for any known key throws at once, and a key that appears twice keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "grantType",
                    "grant_type",
                    reader
                )
                1 -> authorizationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authorizationCode",
                    "code",
                    reader
                )
                2 -> redirectUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "redirectUrl",
                    "redirectUrl",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty, so {"grant_type":"x","code":"y"} fails
        // on redirectUrl.
        return TokenRequestBody(
            grantType = grantType ?: throw Util.missingProperty("grantType", "grant_type", reader),
            authorizationCode = authorizationCode ?: throw Util.missingProperty("authorizationCode",
                    "code", reader), redirectUrl = redirectUrl ?: throw Util.missingProperty("redirectUrl",
                    "redirectUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TokenRequestBody?) {
        if (value == null) {
            // Null values are rejected here; wrapping the adapter with nullSafe writes them as
            // JSON null instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("code")
        stringAdapter.toJson(writer, value.authorizationCode)
        writer.name("redirectUrl")
        stringAdapter.toJson(writer, value.redirectUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TokenRequestBody)"
}
