package app.schedule

import app.core2.DateFormatter
import app.ui.util.UiHelpers

internal class ScheduleClient(
    private val service: ScheduleService,
    private val cache: ScheduleDiskCache,
    private val repository: ScheduleStore
) {
    /**
     * Rewrites the cache and resets the store only when the fetched schedule differs.
     */
    suspend fun refresh() {
        val cachedSchedule = cache.readSchedule()

        val onlineSchedule = UiHelpers.runWithRetry {
            service.fetchSchedule()
        }

        // Both sides are normalized so format-only differences don't count; an absent cache always
        // counts as changed.
        if (DateFormatter.normalize(onlineSchedule) != cachedSchedule?.let { DateFormatter.normalize(it) }) {
            cache.file.writeText(onlineSchedule)

            // If the schedule is changed, clear the current
            // schedules.
            repository.schedule = null

            // Reload right away while someone is observing the schedule.
            if (repository.liveData.hasObservers()) {
                repository.loadSchedule()
            }
        }
    }
}
