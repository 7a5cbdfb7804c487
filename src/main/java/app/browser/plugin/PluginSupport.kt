package app.browser.plugin

import android.net.Uri
import android.view.View
import app.config.ConfigSection
import app.config.RemoteConfig
import app.core.AppComponent
import app.core.AppComponents
import app.core2.ScreenNode
import app.feature.obvavex.AppSettings
import com.renmetix.androidcore.content.ContentNavigation
import okhttp3.HttpUrl

/** The app settings of the remote config, by the getter name the plugin code uses. */
fun RemoteConfig.getAppSettings(): AppSettings = appSettings

/**
 * The plugins of the remote config (its "plugins" section), each by its id; each plugin's data holds
 * its entry points and the flags read by [PluginConfig.parseFromData].
 */
@Suppress("UNCHECKED_CAST")
val RemoteConfig.maxHeightRatio: Lazy<Map<String, Map<String, Any?>>?>
    get() = lazyOf(getSection(ConfigSection.PLUGINS) as Map<String, Map<String, Any?>>?)

/** The URL with the platform's query parameters added (see [ScreenNode.appendUrlParams]). */
fun ScreenNode.inject(url: HttpUrl): HttpUrl = appendUrlParams(url)

/** The navigation of the app's content area. */
val AppComponents.appComponent: AppComponent get() = coreNavigation

/** Runs [block] on the content area once the activity shows it (see [AppComponent.withView]). */
suspend fun AppComponent.create(block: suspend ContentNavigation.(View) -> Unit) = withView(block)

/** Opens the link in the browser that the app settings prefer. */
suspend fun ContentNavigation.openUrl(url: HttpUrl, view: View) =
    openPreferredBrowser(Uri.parse(url.toString()), null, view)
