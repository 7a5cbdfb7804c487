/*
 * Backs the login screen by holding the sign-in launcher, the auth client, the lifecycle callback
 * and a data-bound loading flag. Login text comes from one lazily resolved Translator: the remote
 * config renderer when the client returns a config, otherwise one built from the bundled asset
 * config. The loginStarted flag is shared with the login() extension, so only the first of
 * notifyLoggedIn() or a successful login() fires its callback.
 */
package app.core.viewmodel

import android.content.res.AssetManager
import androidx.databinding.ObservableBoolean
import app.action.StateViewModel
import app.auth2.AuthApi
import app.auth2.LoginLauncher
import app.config.ConfigAssetsLoader
import app.config.RemoteConfigClient
import app.i18n.Translator

class LoginViewModel(val chromeTabsGrant: LoginLauncher,
                     val loginClient: AuthApi,
                     val callback: LifecycleListener,
                     private val remoteConfigClient: RemoteConfigClient,
                     private val assetsManager: AssetManager
): StateViewModel() {

    /**
     * Once true, neither onStart nor onStop is called again from this class or from login().
     */
    var loginStarted = false
    public val isLoginRequired = "disabled" != "required"

    /**
     * Asset config is parsed once, and only if the remote config is null, because the Translator
     * fallback is what first reads these maps.
     */
    private val remoteConfig by lazy {
        ConfigAssetsLoader(assetsManager).loadConfig()
    }
    private val savedConfigMap by lazy { remoteConfig.saved }
    private val defaultConfigMap by lazy { remoteConfig.defaults }
    /**
     * The lazy delegate's JVM getter would otherwise clash with getLoginConfig() below.
     */
    @get:JvmName("loginConfigDelegate")
    private val loginConfig by lazy {
        (remoteConfigClient.getRemoteConfig()?.createRenderer()
                ?: Translator(null, savedConfigMap, defaultConfigMap, null))
    }
    val loadingState =  ObservableBoolean(false)

    fun notifyLoggedIn() {
        if (!loginStarted) {
            loginStarted = true
            callback.onStart()
        }
    }

    fun getLoginConfig(): Translator = loginConfig

}
