package app.content.index

import androidx.lifecycle.LiveData
import app.agenda.ViewContext
import app.core.CoreApplicationModel
import app.insert.Insert
import app.schedule.ScheduleRepository

/** The scheduled inserts and ads of the context that are pinned to a position. */
internal fun ScheduleRepository.loadInserts(context: ViewContext): List<Insert?> = findAds(context)

/** The stored schedule, which emits again whenever a new schedule is stored. */
internal val ScheduleRepository.liveData: LiveData<Map<String, Any>> get() = scheduleData

/** Reloads the app's content from the server. */
internal suspend fun CoreApplicationModel.refresh() = initiateFullRefresh()
