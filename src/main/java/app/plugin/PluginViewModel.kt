package app.plugin

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.StateViewModel
import app.agenda.ViewContext
import app.browser.plugin.BrowserType
import app.browser.plugin.PluginChromeClient
import app.browser.plugin.PluginConfig
import app.browser.plugin.PluginDisplayMode
import app.browser.plugin.PluginTitleData
import app.browser.plugin.PluginWebViewClient
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.navbar.WebViewTopBarModel
import app.ui.util.UiHelpers

/**
 * A web plugin shown in the app's WebView (pluginFragment): the plugin named by the params (its
 * "url", or "id" and "entryPoint" of the configured plugins), loaded with the platform parameters
 * and the user's token, under the plugin's top bar.
 */
class PluginViewModel(
    @JvmField val context: ViewContext,
    @JvmField val params: Map<String, Any?>?,
    @JvmField val style: WebViewTopBarModel
) : StateViewModel() {

    /** The plugin, read from the params on first use; null when they name none. */
    @JvmField
    val urlProvider: Lazy<PluginConfig?> = lazy {
        params?.let { PluginConfig.parseFromData(it, context.screenState, BrowserType.WEBVIEW) }
    }

    /** True until the page to load is known, and again after an expired token (498). */
    @JvmField
    val loadingFlag = MutableLiveData(true)

    val loading: LiveData<Boolean> = loadingFlag

    /** The WebView's state kept while the view is gone (onPause to onCreateView). */
    var savedState: Bundle? = null

    val webViewClient: PluginWebViewClient by lazy(PluginWebClient(this))

    val chromeClient: PluginChromeClient by lazy {
        PluginChromeClient(UiHelpers.unwrap(context.rootContext.platform.app))
    }

    /**
     * The page to load, again for every token of the user (a new sign-in or a refreshed token):
     * the plugin's URL with the platform parameters, the token and the display mode.
     */
    val title: LiveData<PluginTitleData?> = UiHelpers.map(context.tracker.tokenLiveData) { token: String? ->
        UiHelpers.assignLiveData(loadingFlag, false)
        urlProvider.value?.let { plugin ->
            PluginTitleData(
                plugin.buildRedirectUrl(false, context.rootContext.platform.app.platformParamsInjector).toString(),
                token,
                plugin.useCustomUserAgent,
                if (plugin.preferAsPopup) PluginDisplayMode.POPUP else PluginDisplayMode.TAB
            )
        }
    }

    init {
        publishState()
    }

    /** Publishes this screen's top bar as the model's state. */
    fun publishState() {
        (state as MutableLiveData<NavigationBarConfig>).value =
            TopBarModel.`buildConfig$default`(style, params?.get("title") as String?, false, null, null, 12, null)
    }
}
