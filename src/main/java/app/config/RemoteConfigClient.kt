package app.config

import app.action.BackgroundDispatchers
import app.engine.user.AppPreferencesStore
import app.engine.user.UserProfileRepository
import app.json.JsonProvider
import app.json.mapType
import app.resources.FontResourcesProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData

class RemoteConfigClient(
    val service: ConfigService,
    val cache: DefaultEncryptedFileCache,
    val buildConfigAssetsLoader: ConfigAssetsLoader,
    val remoteResourcesInstaller: FontResourcesProvider,
    val appPreferences: AppPreferencesStore,
    val userProfileRepository: UserProfileRepository,
) {
    private val remoteConfigFlow = JsonProvider.get().adapter<Map<String, Any?>>(mapType)

    var configHolder = MutableLiveData<RemoteConfig>()

    suspend fun createRemoteConfig(
        remoteData: Map<String, Any>
    ): RemoteConfig? {
        // Assets are loaded on a background dispatcher, so the caller's thread is not blocked.
        val assets = withContext(BackgroundDispatchers.toDispatcher(Dispatchers)) {
            loadConfigAssets(buildConfigAssetsLoader)
        }
        // The result is not stored in configHolder. getRemoteConfig keeps returning the previous
        // value until the holder is set elsewhere.
        return RemoteConfig.create(remoteData, assets, appPreferences, userProfileRepository)
    }

    fun getRemoteConfig(): RemoteConfig? {
        return configHolder.value
    }

    /** The current remote configuration (null until one was restored or fetched). */
    @get:JvmName("currentRemoteConfig")
    val remoteConfig: RemoteConfig?
        get() = configHolder.value

    /** The holder of [remoteConfig]; setting it to null drops the configuration (logout). */
    val remoteConfigData: MutableLiveData<RemoteConfig>
        get() = configHolder

    /** Reads the cached or fetched configuration text as a JSON map. */
    val rawJsonAdapter = RawJsonAdapter(remoteConfigFlow)

    class RawJsonAdapter(private val adapter: com.squareup.moshi.JsonAdapter<Map<String, Any?>>) {
        @Suppress("UNCHECKED_CAST")
        fun loadJson(text: String): Map<String, Any>? = adapter.fromJson(text) as Map<String, Any>?

        /** The same as [loadJson]. */
        fun fromJson(text: String): Map<String, Any>? = loadJson(text)
    }

    /**
     * Fetches the configuration (GET v2/conf), merges it over the bundled one, keeps the text in the
     * encrypted cache and publishes the result when it differs from the current one. A reply without
     * an "app" map leaves the current configuration in place.
     */
    suspend fun refreshRemoteConfig() {
        val text = service.fetchConfig()
        val remoteData = withContext(Dispatchers.Default) { rawJsonAdapter.loadJson(text) } ?: return
        val config = createRemoteConfig(remoteData) ?: return
        withContext(Dispatchers.IO) { cache.writeFile(text) }
        // Only a config that differs from the current one is published (as RefreshConfigJob does):
        // republishing the same one rebuilds the tabs, and the open tab falls back to its start.
        withContext(Dispatchers.Main) { if (configHolder.value != config) configHolder.value = config }
    }
}
