package app.schedule

import g0.h0.o

/**
 * Returns the raw schedule text, which ScheduleClient compares with its disk cache.
 */
internal interface ScheduleService {
    @o("schedule.mpl")
    suspend fun fetchSchedule(): String
}
