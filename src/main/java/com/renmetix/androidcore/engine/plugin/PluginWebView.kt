/*
 * Wraps a WebView that loads a plugin page from PluginTitleData. The constructor sets JavaScript,
 * storage, zoom, dark mode and offline caching once. setParams decides whether to reload and which
 * auth or device headers to send, then stores the params. setRefresh re-runs setParams with the
 * refreshing flag set so that the page is loaded again.
 */
package com.renmetix.androidcore.engine.plugin

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.core2.DateFormatter
import app.browser.plugin.PluginTitleData
import app.ui.util.UiHelpers

class PluginWebView(context: Context, attrs: AttributeSet?) : WebView(
    context, attrs, 0
) {
    @JvmField
    var params: PluginTitleData? = null
    /**
     * True only while setRefresh re-applies params; it disables setParams' early return and forces
     * the load condition.
     */
    var refreshing: Boolean = false
    /**
     * Stays false until the first setRefresh call, so that first call never triggers a reload.
     */
    var hasRefreshed: Boolean = false
    /**
     * Copied from params.reload; while true, even identical params cause another load.
     */
    var pendingReload: Boolean = false

    init {
        val webSettings: WebSettings = getSettings()
        //noinspection SetJavaScriptEnabled
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setSupportMultipleWindows(true)
        // Masking uiMode keeps only the night bits, so other mode flags do not affect the
        // comparison.
        val currentNightMode = getResources().getConfiguration().uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            // The androidx force-dark setting is preferred; the framework setForceDark is used
            // only on API 29+ when that feature is missing.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON)
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    WebSettingsCompat.setForceDarkStrategy(
                        webSettings,
                        WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                    )
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                webSettings.setForceDark(WebSettings.FORCE_DARK_ON)
            }
        }
        // Offline: prefer cached content
        if (!UiHelpers.isNetworkConnected(context)) {
            // Network state is checked only here, so the cache mode does not change if
            // connectivity changes later.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        }
    }

    private fun getCustomUserAgentString(): String {
        // Segments are joined with "/"; Container becomes "popup" when params or displayMode is
        // null, and it reads the stored params, not the ones being applied.
        return listOf(
            "Vendor:ExampleVendor",
            "Platform:android",
            "Device:phone",
            "OS Version: " + Build.VERSION.SDK_INT,
            "Device Model: " + Build.MANUFACTURER + " - " + Build.MODEL,
            "CV:3.0.0",
            "Browser:ChromeWebView",
            "Container:" + (params?.displayMode?.containerName ?: "popup")
        ).joinToString("/")
    }

    fun setParams(params: PluginTitleData?) {
        // Skip when nothing changed, unless a refresh or pending reload requires a load.
        if (!refreshing && params == this.params && !this.pendingReload) {
            return
        }
        if (params != null) {
            this.pendingReload = params.reload
            // For example, a new URL with the same token loads only if no URL is loaded yet, a
            // refresh is running or reload is set.
            if (
                ((getUrl() == null) || (getUrl() == params.url) ||
                        refreshing || this.pendingReload) ||
                (params.token != this.params?.token)
            ) {
                if (params.customUserAgent) {
                    val webSettings = getSettings()
                    webSettings.setUserAgentString(getCustomUserAgentString())
                }

                // A token header takes priority, and the device headers are sent only when
                // signing is requested and a deviceId exists.
                val extraHeaders: Map<String, String>? = if (params.token != null) {
                    mapOf("x-iz-auth-token-user" to params.token)
                } else if (params.signDeviceId && params.deviceId != null) {
                    // The signed value is sent next to the raw deviceId.
                    val signedDeviceId = DateFormatter.signature(params.deviceId + "DEVICE_ID_SALT_PLACEHOLDER")
                    mapOf(Pair("udid", params.deviceId), Pair("didu", signedDeviceId))
                } else {
                    null
                }

                if (extraHeaders != null) {
                    loadUrl(params.url, extraHeaders)
                } else {
                    loadUrl(params.url)
                }
            }
        }
        // Params are stored even when no load happened, and null clears them.
        this.params = params
    }

    fun setRefresh(now: Any?) {
        if (this.hasRefreshed) {
            this.refreshing = true
            params?.let { setParams(it) }
            this.refreshing = false
        }
        this.hasRefreshed = true
    }
}
