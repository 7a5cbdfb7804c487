/*
 * Retrofit interface whose suspending call POSTs to schedule.mpl and returns the response body as
 * a String.
 */
package app.schedule

import retrofit2.http.POST

internal interface ScheduleService {
    @POST("schedule.mpl")
    suspend fun fetchSchedule(): String
}
