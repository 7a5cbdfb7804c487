package app.json

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/** A request body holding JSON text, sent as UTF-8 with the application/json media type. */
class JsonRequestBody(json: String) : RequestBody() {
    private val bytes = json.toByteArray(Charsets.UTF_8)

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes)
    }
}
