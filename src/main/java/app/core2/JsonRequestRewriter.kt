/*
 * Adds the screen node's common parameters to each GET, DELETE, POST or PUT request: GET and
 * DELETE get them in the URL, POST and PUT in the JSON body. Each rewritten request also gets a
 * Content-Type of application/json, and any other method throws IllegalStateException.
 */
package app.core2

import app.json.JsonRequestBody
import app.ui.util.UiHelpers
import okhttp3.Request
import okio.Buffer
import org.json.JSONObject

class JsonRequestRewriter(val platformParams: ScreenNode) {

    companion object;

    // The common query params are added differently depending on the method:
    // - For GET and DELETE, we stuff the query string parameters into the request url
    // - For POST and PUT, we use the json properties of the POST or PUT body
    //
    fun rewrite(request: Request): Request {
        return when (request.method) {
            "GET", "DELETE" -> rewriteWithoutBody(request)
            "POST", "PUT" -> {
                val body = request?.body
                // A null body or one of length 0 becomes a body holding just the common params; an
                // unknown length of -1 still counts as present and is read.
                val newBody = if (body != null && body.contentLength() != 0L) {
                    val mediaType = body?.contentType()
                    if ("json" == mediaType?.subtype) {
                        require("json" == body?.contentType()?.subtype) { "Body must have json type" }
                        val buffer = Buffer()
                        body.writeTo(buffer)
                        val json = JSONObject(buffer.readUtf8())
                        // Keys already in the body win: for body {"page":2} and common page=1,
                        // page stays 2, while absent keys are added.
                        platformParams.commonQueryParams().forEach { (key, value) ->
                            if (!json.has(key)) {
                                json.put(key, value)
                            }
                        }
                        JsonRequestBody(json.toString())
                    } else {
                        // A non-JSON body, such as form data, is rejected rather than passed
                        // through.
                        throw IllegalArgumentException("Unsupported request body type for POST request: $mediaType")
                    }
                } else {
                    val json = JSONObject()
                    platformParams.commonQueryParams().forEach { (key, value) ->
                        if (!json.has(key)) {
                            json.put(key, value)
                        }
                    }
                    JsonRequestBody(json.toString())
                }

                // newBuilder keeps the original URL and headers, so only the body is swapped and
                // the method stays the same.
                val newRequest = when (request.method) {
                    "PUT" -> request.newBuilder().method("PUT", newBody).build()
                    else -> request.newBuilder().method("POST", newBody).build()
                }
                return UiHelpers.addHeader(newRequest, "Content-Type", "application/json")
            }
            else -> throw IllegalStateException("Unsupported HTTP method: ${request.method}")
        }
    }

    private fun rewriteWithoutBody(request: Request): Request {
        val newUrl = platformParams.appendUrlParams(request.url)
        val newRequest = request.newBuilder().url(newUrl).build()
        return UiHelpers.addHeader(newRequest, "Content-Type", "application/json")
    }
}
