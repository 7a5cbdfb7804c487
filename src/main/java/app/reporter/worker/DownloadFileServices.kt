package app.reporter.worker

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.action.ResultCallback
import app.config.RemoteConfig
import app.config.RemoteConfigClient
import app.core.AppComponents
import app.core.CoreLiveData
import app.ui.dialog.AlertDialogHelper
import app.ui.util.UiHelpers

/** Runs code with the app's activity once there is one (see [CoreLiveData.withActivity]). */
internal class ActivityRunner(private val coreLiveData: CoreLiveData) {
    fun run(block: (FragmentActivity) -> Unit) = coreLiveData.withActivity(object : ResultCallback {
        override fun onResult(result: FragmentActivity) = block(result)
    })
}

/** Runs code with the app's activity. */
internal val AppComponents.activityRunner: ActivityRunner get() = ActivityRunner(coreLiveData)

/** The source of the app's remote configuration. */
internal val AppComponents.configSource: RemoteConfigClient get() = remoteConfigClient

/** The loaded remote configuration, or null before it is loaded. */
internal fun RemoteConfigClient.get(): RemoteConfig? = remoteConfig

/** The app's alert dialogs. */
internal val AppComponents.alertDialogs: AlertDialogHelper get() = alerts

/** Whether the device has a network connection now. */
internal val Context.isNetworkConnected: Boolean get() = UiHelpers.isNetworkConnected(this)
