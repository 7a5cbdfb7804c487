package app.core.main.engine

import app.config.RemoteConfig
import app.engine.user.AppPreferencesStore
import app.engine.user.UserProfileRepository

/**
 * What styles are resolved against: the remote config, where style assets come from, the app's
 * settings and the signed-in user's profile.
 */
class StyleEnvironment(
    val remoteConfig: RemoteConfig,
    val source: StyleProvider.Source,
    val settings: AppPreferencesStore,
    val profile: UserProfileRepository
)
