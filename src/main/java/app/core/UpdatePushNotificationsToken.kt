/*
 * Saves a new push token, then queues a registration analytics event that carries the token under
 * extra.device_token.
 */
package app.core

import app.analytics.AnalyticsEventData
import java.util.TimeZone

suspend fun CoreApplicationModel.updatePushNotificationsToken(token: String) {

    pushNotificationsTokenRepository.setToken(token)

    // The tz field uses the same negated minute offset as the push-click event.
    analytics.add(
        AnalyticsEventData(
            0L,
                """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "online": "{online}",
    "msgtype": "registration",
    "extra" : {
      "device_token": "$token"
    }
  }
""".trimIndent()
        )
    )


}
