/*
 * Stores analytics events in the local database on the IO dispatcher after filling in a
 * connectivity placeholder. It can also ask the syncer to push stored events.
 */
package app.analytics

import android.content.Context
import android.util.Log
import app.core.CoreApplicationModel
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Analytics(private val database: CoreDatabase, private val syncer: CoreApplicationModel?, private val appContext: Context) {
    suspend fun add(event: AnalyticsEventData, sync: Boolean = false) {
        withContext(Dispatchers.IO) {
            Log.i("Analytics", "Preparing change for sync: $event")
            // The placeholder is replaced together with its quotes, so the JSON gets a bare
            // number, 1 or 0, rather than a string.
            event.jsonValue = event.jsonValue.replace("\"{online}\"", if (appContext.isNetworkConnected()) "1" else "0")
            database.getMediaDao().insert(event)
            if (sync) {
                // With a null syncer nothing is pushed, but the event stays stored.
                syncer?.syncAllEventsIfNeeded()
            }
        }
    }
}
