package app.content.navigation

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.agenda.ChannelContext
import app.agenda.RootNode
import app.agenda.ViewContext
import app.badge.Tab
import app.badge.TabType
import app.channel.model.Channel
import app.config.RemoteConfig
import app.core.AppComponents
import app.core.FailedWorkFilter
import app.core2.ProfilePlatform
import app.json.JsonProvider
import app.reporter.worker.DownloadFileWorker
import com.renmetix.androidcore.content.ContentNavigation
import com.renmetix.androidcore.content.getChannelById
import com.renmetix.androidcore.content.getFeatureContext
import com.renmetix.androidcore.content.obvaVex
import com.renmetix.androidcore.content.tabs.TabJsonJsonAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * The view model of ContentFragment: the bottom tabs built from the remote config's
 * `menus.tabs` (at most five, one nav graph each), the router of the root context, the title of
 * the first tab, the download work that is watched, and the intent waiting for the tabs.
 */
class ContentViewModel(
    private val platformBuilder: ProfilePlatform.ProfilePlatformBuilder,
    val appComponents: AppComponents,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** True while a full refresh runs. */
    val isBusy = MutableLiveData(false)

    private val tabsState = MediatorLiveData<List<Tab>>()

    /** The tabs of the current remote config; rebuilt whenever a new config is installed. */
    val tabs: LiveData<List<Tab>> get() = tabsState

    /** The router of the tabs' root context. */
    val tabItem: LiveData<ContentNavigation> = tabsState.map { list ->
        ContentNavigation(list.first().context.root)
    }

    /** The title of the first tab. */
    val title: LiveData<String> = tabsState.map { list -> list.firstOrNull()?.title ?: "" }

    /** Updates of the watched work, paired with the work's id. */
    val workObservers = MediatorLiveData<Pair<UUID, WorkInfo>>()

    /** The watched work's LiveData by id, so a finished work can be detached. */
    val workLiveDataById: MutableMap<UUID, LiveData<WorkInfo>> = mutableMapOf()

    private var downloads: LiveData<List<WorkInfo>>? = null

    /** An intent (push, universal link) that waits until the tabs exist. */
    val pendingIntent: LiveData<Intent?> get() = appComponents.appModel.pendingIntentState

    /** True while no tabs are shown or the shown ones name a channel that was not stored yet. */
    private var waitingForChannels = true

    init {
        tabsState.addSource(appComponents.remoteConfigClient.configHolder) { config ->
            config?.let { loadTabs(it) }
        }
        // The full refresh installs the config before conf stores the channels, so on the first
        // start a tab's channel is not there yet: such tabs wait for the refresh to end and are
        // built then, with their channel.
        tabsState.addSource(appComponents.appModel.loadingState) { loading ->
            val config = appComponents.remoteConfigClient.configHolder.value
            if (loading == false && config != null && waitingForChannels) loadTabs(config)
        }
    }

    private fun loadTabs(remoteConfig: RemoteConfig) {
        viewModelScope.launch {
            val (created, channelsMissing) = withContext(Dispatchers.IO) { createTabs(remoteConfig) }
            if (created.isEmpty()) return@launch
            if (channelsMissing && appComponents.appModel.loadingState.value == true) {
                waitingForChannels = true
            } else {
                tabsState.value = created
                waitingForChannels = channelsMissing
                // An intent that came before the tabs (the launch intent) is handed on now that they exist.
                appComponents.appModel.pendingIntentState.run { value?.let { value = it } }
            }
        }
    }

    /**
     * One tab a `menus.tabs` entry; a tab that names a channel gets the channel's context, a people
     * finder tab its profile collection (as the router opens it). Also tells whether a named
     * channel is not stored.
     */
    private suspend fun createTabs(remoteConfig: RemoteConfig): Pair<List<Tab>, Boolean> {
        val root = RootNode(platformBuilder.build(remoteConfig))
        val adapter = TabJsonJsonAdapter(JsonProvider.get())
        val entries = remoteConfig.menus["tabs"] as? List<*> ?: return Pair(emptyList(), false)
        var channelsMissing = false
        val tabs = entries.take(MAX_TABS).mapNotNull { entry ->
            val json = try {
                adapter.fromJsonValue(entry)
            } catch (e: Exception) {
                Log.w("ContentViewModel", "Invalid tab $entry", e)
                null
            } ?: return@mapNotNull null
            val channelId = json.params?.get("channel")?.toString()?.toDoubleOrNull()?.toLong()
            val channel = channelId?.let { root.database.channelDao().getChannelById(it) }
            if (channelId != null && channel == null) channelsMissing = true
            val base: ViewContext = if (channel != null) ChannelContext(channel, root) else root
            val context = if (json.type == TabType.PEOPLE_FINDER) root.store.obvaVex.getFeatureContext(base) ?: base else base
            Tab.create(json, context, remoteConfig)
        }
        return Pair(tabs, channelsMissing)
    }

    /** True when an agenda channel of the same category has the channel as its source. */
    suspend fun hasAgendaSource(channel: Channel): Boolean = HasAgendaSourceCheck(this, channel).hasAgendaSource()

    /** Watches a download work; its updates reach [workObservers]. */
    fun observeWork(workId: UUID) {
        if (workLiveDataById.containsKey(workId)) return
        val data = WorkManager.getInstance(appComponents.context).getWorkInfoByIdLiveData(workId)
        workLiveDataById[workId] = data
        workObservers.addSource(data) { info -> if (info != null) workObservers.value = Pair(workId, info) }
    }

    /** Hands the waiting intent to the app model once, then clears it. */
    fun consumePendingIntent() {
        val state = appComponents.appModel.pendingIntentState
        val intent = state.value ?: return
        state.value = null
        appComponents.appModel.handleIncomingIntent(intent)
    }

    /**
     * On start: refreshes the content when the app comes back to the front (it was shown before:
     * the activity stores lastRefreshDate when it resumes; at launch the app model's start
     * refreshes), and watches the downloads again.
     */
    fun startSync() {
        if (appComponents.appModel.lastRefreshDate != null) {
            viewModelScope.launch { RefreshContentTask(this@ContentViewModel).execute() }
        }
        downloads?.let { workObservers.removeSource(it) }
        val data = WorkManager.getInstance(appComponents.context).getWorkInfosByTagLiveData(DOWNLOADS_TAG)
        downloads = data
        workObservers.addSource(data) { list ->
            list?.filter { !it.state.isFinished }?.forEach { observeWork(it.id) }
        }
    }

    /**
     * On stop: the screen lets go of the downloads, so their results are left to the downloads'
     * notifications until it starts again.
     */
    fun connectNotifications() {
        downloads?.let { workObservers.removeSource(it) }
        downloads = null
        workLiveDataById.values.forEach { workObservers.removeSource(it) }
        workLiveDataById.clear()
    }

    /** Enqueues again the watched downloads that failed on an expired token (error code 498). */
    fun retryFailedBackgroundWork() {
        val failed = FailedWorkFilter.INSTANCE.invoke(workLiveDataById.values.mapNotNull { it.value })
        failed.forEach { info ->
            workLiveDataById.remove(info.id)?.let { workObservers.removeSource(it) }
            val source = info.outputData.getString("SOURCE_URI") ?: return@forEach
            DownloadFileWorker.enqueue(Uri.parse(source), info.outputData.getString("DESTINATION_FILENAME"), appComponents.context)
        }
    }

    companion object {
        private const val MAX_TABS = 5
        private const val DOWNLOADS_TAG = "WORK_DOWNLOADS"

        /** A file that no app could open: the busy flag is cleared. */
        @JvmStatic
        fun onOpenFileFailed(viewModel: ContentViewModel) {
            viewModel.isBusy.value = false
        }
    }
}
