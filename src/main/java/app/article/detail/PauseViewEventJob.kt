/*
 * Emits one view-duration analytics event for the article detail screen, and can be invoked as a
 * suspend function taking a scope. It builds a JSON body from the article's channel, id and
 * source, wraps it in an envelope and adds it to analytics. It then clears lastVisibleDate so the
 * same visit is not reported twice.
 */
package app.article.detail

import app.analytics.AnalyticsEventData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import java.util.TimeZone

class PauseViewEventJob(private val viewModel: ArticleDetailViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = run()

  suspend fun run() {
    // The date is null if becameVisible has not run since the last report, and in that case
    // nothing is sent.
    val started: Date = viewModel.lastVisibleDate ?: return
    val analytics = viewModel.context.analytics
    val article = viewModel.context.article
    val msg = """
      "type": "view",
      "msg": ${System.currentTimeMillis() - started.time},
      "renderer": "ArticleDetail",
      ${
      if (article.channelId == -1L) "\"item\": \"unknown channel\""
      else """"item": ${article.channelId}"""
    },
      "item_type": "platform_channel",
      "children": [{
        "id": ${article.id},
        "type": "platform_article",
        "source": ${article.sourceId},
        "source_type": "platform_source"
      }]
    """.trimIndent()
    val data = AnalyticsEventData(
      0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000) * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${msg.prependIndent("    ")}
  }
""".trimIndent()
    )
    analytics.add(data)
    viewModel.lastVisibleDate = null
  }
}
