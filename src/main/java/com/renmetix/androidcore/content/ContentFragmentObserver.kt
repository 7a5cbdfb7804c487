/*
 * Handles three kinds of ContentViewModel LiveData in one class, choosing the branch by the
 * integer given at construction. A non-null title triggers a retry of failed background work. A
 * finished download shows either an error dialog or an open-file dialog. A pending intent is
 * consumed once tabs exist. Work results arrive as a UUID and WorkInfo pair; on FAILED or
 * SUCCEEDED, the matching LiveData is removed from the workObservers mediator and from
 * workLiveDataById, so each result is handled once. Every branch reaches the view model through
 * ContentFragment.getViewModel and needs a non-null fragment.
 */
package com.renmetix.androidcore.content

import android.util.Log
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import app.content.navigation.OpenFileClickListener
import app.content.navigation.dialogs
import app.ui.dialog.AlertParams
import app.i18n.StringKey
import java.util.UUID

/**
 * The observer for the ContentFragment.
 *
 * ContentFragmentObserver class is used to handle the observation of specific data within the ContentFragment.
 * @param T The type of data that this observer will handle.
 * @param fragmentIndex Selects which of the observed values this observer handles.
 * @param fragment The ContentFragment.
 */
class ContentFragmentObserver<T>(
        private val fragmentIndex: Int,
        private val fragment: ContentFragment?
) : Observer<T> {

    override fun onChanged(value: T) {
        when (fragmentIndex) {
            0 -> {
                value?.let {
                    // Any non-null title triggers the retry whatever its text; a null value does
                    // nothing.
                    ContentFragment.getViewModel(fragment!!).retryFailedBackgroundWork()
                }
            }
            // work observers
            1 -> {
                (value as Pair<*, *>).also {
                    // The casts assume index 1 is used only with Pair<UUID, WorkInfo>, as
                    // ContentFragment does; other values throw ClassCastException.
                    val uuid = it.first as UUID
                    val workInfo = it.second as WorkInfo
                    val vm = ContentFragment.getViewModel(fragment!!)
                    // The worker's DESTINATION_FILENAME output, or temp when absent, replaces
                    // every %s in the message; for example, a template of 'Failed: %s' with
                    // report.pdf becomes 'Failed: report.pdf'.
                    val fileName = workInfo.outputData.getString("DESTINATION_FILENAME") ?: "temp"
                    // Other states, including CANCELLED, are ignored, and their source stays
                    // registered.
                    when (workInfo.state) {
                        WorkInfo.State.FAILED -> {
                            vm.workLiveDataById[uuid]?.also {
                                vm.workObservers.removeSource(it)
                                vm.workLiveDataById.remove(uuid)
                            }
                            // A missing code reads as 0 and so shows the dialog; only 498 is
                            // silenced, and it is logged for retry after the next refresh.
                            val errorCode = workInfo.outputData.getInt("ERROR_CODE", 0)
                            if (errorCode != 498) {
                                val dependencies = vm.appComponents
                                val dialogs = dependencies.dialogs
                                // getRemoteConfig() is asserted non-null, and its renderer turns
                                // string keys into display text.
                                val trans = dependencies.remoteConfigClient.getRemoteConfig()!!.createRenderer()
                                val message = trans.getText(StringKey.DOWNLOADS_ERROR_MESSAGE)
                                        .replace("%s", fileName)
                                dialogs.showDialog(
                                        AlertParams(
                                                title = trans.getText(StringKey.DOWNLOADS_ERROR_TITLE),
                                                message = message,
                                                confirm = trans.getText(StringKey.OK)
                                        )
                                )
                            } else {
                                Log.w(
                                        "ContentViewModel", "DownloadWork: ${workInfo.id} failed due to expired token. Retry after next refresh..."
                                )
                            }
                        }
                        WorkInfo.State.SUCCEEDED -> {
                            vm.workLiveDataById[uuid]?.also {
                                vm.workObservers.removeSource(it)
                                vm.workLiveDataById.remove(uuid)
                            }
                            val dependencies = vm.appComponents
                            val dialogs = dependencies.dialogs
                            val trans = dependencies.remoteConfigClient.getRemoteConfig()!!.createRenderer()
                            val message = trans.getText(StringKey.DOWNLOADS_OPEN_MESSAGE)
                                    .replace("%s", fileName)
                            // Unlike the error dialog, this one has a cancel button;
                            // OpenFileClickListener receives the view model, work id and WorkInfo
                            // to act on the user's choice.
                            dialogs.showDialog(
                                    AlertParams(
                                            title = trans.getText(StringKey.DOWNLOADS_OPEN_TITLE),
                                            message = message,
                                            confirm = trans.getText(StringKey.OK),
                                            cancel = trans.getText(StringKey.CANCEL)
                                    ),
                                    OpenFileClickListener(vm, uuid, workInfo)
                            )
                        }
                        else -> {}
                    }
                }
            }
            // pending intents
            2 -> {
                if (value != null) {
                    with(ContentFragment.getViewModel(fragment!!)) {
                        // Waits for tabs to load: while tabs are null or empty, the intent stays
                        // pending.
                        if (!tabs.value.isNullOrEmpty()) {
                            consumePendingIntent()
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
