/*
 * Records a push_clicked analytics event for a tapped push message by building its JSON text by
 * hand, and swallows any error.
 */
package app.core

import app.analytics.AnalyticsEventData
import com.google.firebase.messaging.RemoteMessage
import java.util.TimeZone

suspend fun CoreApplicationModel.reportPushClick(message: RemoteMessage) {

    try {

        // Falls back to 1 when the message has no id.
        val messageKey = message.messageId ?: 1

        // These key-value lines are indented and spliced into the payload below.
        val extra = """
      "type": "push_clicked",
       "msg": "$messageKey"
    """.trimIndent()

        // tz is the local UTC offset in minutes with its sign flipped, so UTC+2 gives 7200000 /
        // 60000 * -1 = -120.
        analytics.add(AnalyticsEventData(
            0L,
                """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${extra.prependIndent("    ")}
  }
""".trimIndent()
            )
        )

    } catch (error: Throwable) {

        // Failures while reporting the click are ignored.

    }

}
