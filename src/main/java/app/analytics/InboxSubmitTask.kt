/*
 * Sends one fixed inbox update through the client's service on each submit call.
 */
package app.analytics

import com.renmetix.androidcore.engine.analytics.InboxUpdate

class InboxSubmitTask(private val client: AnalyticsClient, private val update: InboxUpdate) {
    suspend fun submit() {
        client.service.submitInbox(update)
    }
}
