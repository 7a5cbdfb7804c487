package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.reporter.worker.WorkType

/**
 * Loads the background work of one [WorkType] (by its ordinal [index]) from WorkManager, for
 * CoreApplicationModel's lazy work holders.
 */
class WorkInfoInitializer(private val index: Int, private val model: CoreApplicationModel) : () -> LiveData<List<WorkInfo>> {
    override fun invoke(): LiveData<List<WorkInfo>> =
        WorkManager.getInstance(model.applicationContext).getWorkInfosByTagLiveData(WorkType.values()[index].tag)
}

/**
 * The work of one [WorkType] that failed on a rejected token (error code 498, see
 * [FailedWorkFilter]). While the activity observes it, such a failure makes the model refresh its
 * token, so that the work can be run again.
 */
class WorkStateInitializer(private val index: Int, private val model: CoreApplicationModel) : () -> LiveData<List<WorkInfo>> {
    override fun invoke(): LiveData<List<WorkInfo>> =
        WorkInfoInitializer(index, model).invoke().map { infos ->
            @Suppress("UNCHECKED_CAST")
            val failed = FailedWorkFilter.INSTANCE.invoke(infos) as List<WorkInfo>
            if (failed.isNotEmpty()) {
                model.refreshToken()
            }
            failed
        }
}
