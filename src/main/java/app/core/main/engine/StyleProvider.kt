package app.core.main.engine

import app.config.RemoteConfig
import app.core.AppComponents
import app.resources.FontResources

/**
 * Gives styles the remote config they are read from, in the environment and the light or dark
 * mode the app currently runs in.
 */
class StyleProvider(
    private val appComponents: AppComponents,
    val remoteConfig: RemoteConfig,
    val environment: StyleEnvironment
) {
    /** Where style assets (fonts, images) are read from. */
    sealed class Source {
        /** The resources installed with the app's configuration. */
        class Default(val resources: FontResources) : Source()
    }

    /** Whether dark colours apply: the mode the activity last applied to the app model. */
    val darkMode: Boolean
        get() = appComponents.appModel.darkMode
}
