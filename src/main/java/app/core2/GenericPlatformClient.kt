/*
 * Fetches a JSON document from any platform path and decodes it into a generic map, returning null
 * instead of throwing when the request fails, the body is null or the parse fails.
 */
package app.core2

import android.util.Log
import app.json.JsonProvider
import app.json.mapType
import kotlin.coroutines.cancellation.CancellationException

class GenericPlatformClient(val service: PlatformService) {

    private val mapAdapter = JsonProvider.moshi().adapter<Map<String, Any?>>(mapType)

    suspend fun get(path: String, queryMap: Map<String, String>): Map<String, Any?>? {
        val json = try {
            service.fetch(path, queryMap)
        } catch (t: Throwable) {
            // Cancellation must propagate so the calling coroutine stops.
            if (t is CancellationException) throw t
            Log.e("GenericPlatformClient", "Error", t)
            null
        } ?: return null

        return try {
            mapAdapter.fromJson(json)
        } catch (t: Throwable) {
            null
        }
    }
}
