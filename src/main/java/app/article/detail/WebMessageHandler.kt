/*
 * Receives JSON strings posted by page JavaScript and routes them by their "type" field. Print
 * messages go to the log. Media-item and image messages pass the whole map to the openMediaItem
 * callback when their required key holds a string. Anything else is logged as a warning.
 */
package app.article.detail

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import app.json.JsonProvider
import app.json.mapType
import app.json.valueAt

internal class WebMessageHandler(
    context: Context,
    val openMediaItem: (Map<String, Any?>) -> Unit,
) {
    /**
     * Android calls JavascriptInterface methods on a WebView background thread, not the main
     * thread, so openMediaItem runs on that thread.
     */
    @JavascriptInterface
    fun postMessage(msg: String?) {
        // A null message, or the text "undefined" that JavaScript produces for a missing value, is
        // ignored.
        if (msg == null || msg == "undefined") return
        try {
            // Text that is not a JSON object ends in the catch below. A JSON null yields no map,
            // so nothing happens.
            JsonProvider.get().adapter<Map<String, Any?>>(mapType).fromJson(msg)?.let { dict ->
                val type = dict
                    .valueAt("type")
                    ?.getAs<String>()
                    ?.let { typeStr ->
                        MessageType.fromCode(typeStr)
                    }

                // type is null both when the key is missing and when its text matches no
                // MessageType, so both cases reach the null branch.
                when (type) {
                    MessageType.PRINT -> {
                        dict.valueAt("value")
                            ?.getAs<String>()
                            ?.let {
                                Log.i("WVScriptMessageHandler", it)
                            }
                    }

                    MessageType.MEDIA_ITEM_CLICKED -> {
                        // Only the presence of a string mediaItemId is checked; the callback
                        // receives the full map.
                        if (dict.valueAt("mediaItemId")?.getAs<String?>() != null) {
                            openMediaItem(dict)
                        } else {
                            Log.w(
                                "WVScriptMessageHandler",
                                "Received .mediaItemClicked message from ArticleWebView, no clue how to handle this payload: \n $dict"
                            )
                        }
                    }

                    MessageType.OPEN_IMAGE_URL -> {
                        if (dict.valueAt("link")?.getAs<String?>() != null) {
                            // Image messages reuse the same callback with the full map.
                            openMediaItem(dict)
                        } else {
                            Log.w(
                                "WVScriptMessageHandler",
                                "Received .openImageUrl message from ArticleWebView, but can't find a link"
                            )
                        }
                    }

                    null -> {
                        Log.w(
                            "WVScriptMessageHandler",
                            "Received unknown message type from ArticleWebView: \n $dict"
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            // Any Throwable, including one thrown by openMediaItem, is caught and logged without
            // the exception itself.
            Log.e("WVScriptMessageHandler", "Error parsing payload")
        }
    }
}
