package app.widgets

import app.core2.DateFormatter

class WidgetsClient(
    private val service: WidgetsService,
    val cache: AppFileCache
) {

    suspend fun refresh() {
        // A null response skips the comparison and keeps the current cache.
        service.loadWidgets()?.let { widgets ->
            val old = cache.read()
            // Only rewrite the cache when the loaded widgets differ from the cached ones
            if (DateFormatter.format(widgets) != old?.let(DateFormatter::format)) {
                cache.write(widgets)
            }
        }
    }
}
