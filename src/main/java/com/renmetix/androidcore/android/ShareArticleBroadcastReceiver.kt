/*
 * Broadcast receiver that turns a share-chooser result into an analytics event. It reads article,
 * source and channel ids and the chosen component from the intent, builds the event JSON by hand
 * and passes it to Analytics on a GlobalScope coroutine. Nothing is recorded unless both the
 * article and source ids are positive and a context is present.
 */
package com.renmetix.androidcore.android

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import app.analytics.Analytics
import app.analytics.AnalyticsEventData
import app.core2.preferences.PreferencesStore

import com.renmetix.androidcore.engine.database.CoreDatabase

import java.util.TimeZone

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareArticleBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            val articleId = intent.getLongExtra("ARTICLE_ID", 0)
            val sourceId = intent.getLongExtra("SOURCE_ID", 0)
            // A missing extra defaults to 0, which is turned into null below.
            var channelId: Long? = intent.getLongExtra("CHANNEL_ID", 0)
            val chosenShare = intent.getParcelableExtra<ComponentName>("android.intent.extra.CHOSEN_COMPONENT")

            if (articleId > 0 && sourceId > 0) {
                // No channel given
                if (channelId == 0L) {
                    channelId = null
                }
                if (context != null) {
                    val database = CoreDatabase.getInstance(context, PreferencesStore.getInstance(context))
                    val analytics = Analytics(database, null, context)
                    GlobalScope.launch {
                        val packageName = chosenShare?.packageName

                        // The collection fields are left out only when the intent carries -1; a
                        // missing channel (null) still adds them, with the value null, and a
                        // missing chosen component gives the referer string "null".
                        val data = """
      "type": "share_article",
      "referer": "$packageName",
      "item": $articleId,
      "source": $sourceId,
      "item_type": "platform_article",
      "source_type": "platform_source"${if (channelId != -1L) "," else ""}
      ${if (channelId != -1L) """
        "collection": $channelId,
        "collection_type": "platform_channel"
      """.trimIndent() else ""}
    """.trimIndent()

                        val eventJson = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${data.prependIndent("    ")}
  }
""".trimIndent()

                        analytics.add(AnalyticsEventData(0L, eventJson))
                    }
                }
            }
        }
    }
}
