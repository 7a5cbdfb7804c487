/*
 * Reads and writes InboxUpdate JSON through Moshi, mapping the four JSON keys to the Kotlin
 * property names. Every field goes through one String adapter. Reading holds values in nullable
 * locals, skips unknown keys, then requires all four before it builds the object. Writing emits
 * the four keys in a fixed order.
 */
package com.renmetix.androidcore.engine.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class InboxUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<InboxUpdate>() {
    /**
     * Index order here fixes the branch numbers in fromJson: os_version is 0 and req is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "os_version",
        "device_model",
        "profileChecksum",
        "req"
    )

    /**
     * A single String adapter is reused for all four fields because they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "deviceOs"
    )

    override fun fromJson(reader: JsonReader): InboxUpdate {
        var deviceOs: String? = null
        var deviceModel: String? = null
        var profileChecksum: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any key is rejected at once, and the error names both
                // the property and its JSON key, for example deviceOs and os_version.
                0 -> deviceOs = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceOs", "os_version", reader)
                1 -> deviceModel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceModel", "device_model", reader)
                2 -> profileChecksum = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profileChecksum", "profileChecksum", reader)
                3 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "req", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks cover keys that never appeared; for example, an object with only os_version
        // and req passes this check and fails at the deviceModel check.
        if (deviceOs == null) {
            throw Util.missingProperty("deviceOs", "os_version", reader)
        }

        if (deviceModel == null) {
            throw Util.missingProperty("deviceModel", "device_model", reader)
        }

        if (profileChecksum == null) {
            throw Util.missingProperty("profileChecksum", "profileChecksum", reader)
        }

        if (message == null) {
            throw Util.missingProperty("message", "req", reader)
        }

        // A key repeated in the input is not rejected; each later value overwrites the earlier
        // one, so the last one read wins.
        return InboxUpdate(
            deviceOs,
            deviceModel,
            profileChecksum,
            message
        )
    }

    override fun toJson(writer: JsonWriter, value: InboxUpdate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written under their JSON names rather than the property names, so fromJson can
        // read the output back.
        writer.beginObject()
        writer.name("os_version")
        stringAdapter.toJson(writer, value.deviceOs)

        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)

        writer.name("profileChecksum")
        stringAdapter.toJson(writer, value.profileChecksum)

        writer.name("req")
        stringAdapter.toJson(writer, value.message)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InboxUpdate)"
    }
}
