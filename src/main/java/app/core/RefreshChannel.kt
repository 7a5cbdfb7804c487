/*
 * Refreshes one channel through the timeline client, holding loadingState true during the call and
 * logging any error instead of throwing it.
 */
package app.core

import android.util.Log
import app.channel.model.Channel

suspend fun CoreApplicationModel.refreshChannel(channel: Channel) {

    loadingState.assign(true)

    try {

        timelineClient.refreshChannels(listOf(channel))

    } catch (error: Throwable) {

        Log.e("CoreAppModel", "refreshChannel", error)

    } finally {

        // Sits in finally, so the flag clears even when the refresh throws.
        loadingState.assign(false)

    }

}
