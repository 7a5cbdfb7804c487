package app.core

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import app.action.ResultCallback
import app.agenda.RootNode
import app.core2.ProfilePlatform
import app.ui.util.getAppComponents
import com.renmetix.androidcore.content.ContentNavigation
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Navigation of the activity's graph (host nav_host_fragment) from outside the activity:
 * CoreApplicationModel and AppComponents.coreNavigation. Each step is sent through [coreLiveData]
 * and runs on the activity once one observes it.
 */
class AppComponent(private val coreLiveData: CoreLiveData) {

    fun navigateTo(destinationId: Int) {
        coreLiveData.sendCommand(object : ResultCallback {
            override fun onResult(result: FragmentActivity) {
                Navigation.findNavController(result, R.id.nav_host_fragment).navigate(destinationId)
            }
        })
    }

    /** Pops back to the graph's start destination, removing the start as well when [inclusive]. */
    fun popBackStack(inclusive: Boolean) {
        coreLiveData.sendCommand(object : ResultCallback {
            override fun onResult(result: FragmentActivity) {
                val navController = Navigation.findNavController(result, R.id.nav_host_fragment)
                navController.popBackStack(navController.graph.startDestination, inclusive)
            }
        })
    }

    /** The name CoreActivity navigates by. */
    fun navigate(destinationId: Int) = navigateTo(destinationId)

    /**
     * Runs [block] on the main thread with a [ContentNavigation] over the current remote config and
     * the content area's view (host content_nav_host_fragment), once the activity observes the
     * command. Nothing runs while no config is loaded or the content screen is not shown.
     */
    suspend fun withView(block: suspend ContentNavigation.(View) -> Unit) {
        val activity = suspendCoroutine<FragmentActivity> { continuation ->
            // The command may be delivered again to a re-created activity; only the first resumes.
            val resumed = AtomicBoolean(false)
            coreLiveData.sendCommand(object : ResultCallback {
                override fun onResult(result: FragmentActivity) {
                    if (resumed.compareAndSet(false, true)) {
                        continuation.resume(result)
                    }
                }
            })
        }
        withContext(Dispatchers.Main) {
            val view = activity.findViewById<View>(R.id.content_nav_host_fragment) ?: return@withContext
            val app = activity.getAppComponents()
            val remoteConfig = app.remoteConfigClient.remoteConfig ?: return@withContext
            val root = RootNode(ProfilePlatform.ProfilePlatformBuilder(app).build(remoteConfig))
            ContentNavigation(root).block(view)
        }
    }

    /** The name the app.core extensions (openNotificationCenter, openMessengerConversation) use. */
    suspend fun runOnContentView(block: suspend ContentNavigation.(View) -> Unit) = withView(block)
}
