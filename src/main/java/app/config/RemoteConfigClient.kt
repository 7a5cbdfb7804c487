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
    private val service: ConfigService,
    private val cache: DefaultEncryptedFileCache,
    private val buildConfigAssetsLoader: ConfigAssetsLoader,
    private val remoteResourcesInstaller: FontResourcesProvider,
    private val appPreferences: AppPreferencesStore,
    private val userProfileRepository: UserProfileRepository,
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

}
