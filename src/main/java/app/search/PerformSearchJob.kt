/*
 * Runs one search: it sets the loading flag, queues an analytics event carrying the JSON-quoted
 * query, then searches the channel on an IO background context. Any throwable is logged and not
 * rethrown, and the finally block always clears the flag.
 */
package app.search

import android.util.Log
import app.action.background
import app.analytics.AnalyticsEventData
import app.ui.util.assignLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.TimeZone

suspend fun SearchViewModel.performSearch(query: String) {

  isLoading.assignLiveData(true)

  try {
    // log search event
    val message = """
      "type": "search",
      "msg": ${JSONObject.quote(query)}
    """.trimIndent()
    // The tz field is the offset in minutes with its sign flipped: UTC+2 gives 7200000 / 60000 =
    // 120, written as -120.
    context.analytics.add(AnalyticsEventData(
      0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${message.prependIndent("    ")}
  }
""".trimIndent())
    )

    withContext(background(Dispatchers.IO)) { searchRepository.search(context.channel, query) }
  } catch (e: Throwable) {
    Log.e("SearchViewModel", "Error performing search", e)
  } finally {
    isLoading.assignLiveData(false)
  }
}
