package app.core

import app.analytics.AnalyticsClient
import app.analytics.InboxSubmitTask
import com.renmetix.androidcore.engine.analytics.InboxUpdate

/**
 * Sends one batch of analytics events to the inbox (POST inbox.py). A failure reaches the caller,
 * which keeps the events for a later attempt.
 */
suspend fun AnalyticsClient.add(update: InboxUpdate) {
    InboxSubmitTask(this, update).submit()
}
