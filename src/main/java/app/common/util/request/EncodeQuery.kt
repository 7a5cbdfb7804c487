package app.common.util.request

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Form-encodes the pairs as key=value, joined by '&', in the map's order (UTF-8). Returns null when
 * a pair cannot be encoded.
 */
fun encodeQuery(params: Map<String, String>): String? =
    try {
        params.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
    } catch (e: UnsupportedEncodingException) {
        null
    }
