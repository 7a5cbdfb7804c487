/*
 * Intercepts requests to open a new window. It reads the link of the focused node from the WebView
 * and, if that parses as an HTTP URL, passes it to the app's openUrl on a background coroutine,
 * while still returning the default result.
 */
package app.browser.plugin

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.core.AppComponents
import app.action.BackgroundDispatchers
import app.ui.util.UiHelpers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class PluginChromeClient(
  private val appComponents: AppComponents,
) : WebChromeClient() {
  override fun onCreateWindow(
    view: WebView?,
    isDialog: Boolean,
    isUserGesture: Boolean,
    resultMsg: Message?
  ): Boolean {
    // The WebView fills this message's data bundle, and the url key of that bundle is read below.
    val href = view?.handler?.obtainMessage()
    view?.requestFocusNodeHref(href)

    val url = href?.run {
      data?.getString("url")?.let(UiHelpers::parseHttpUrlOrNull)
    }

    if (url != null) {
      GlobalScope.launch {
        val dispatcher = BackgroundDispatchers.toDispatcher(Dispatchers)
        withContext(
          dispatcher
        ) {
          appComponents.appComponent.create { onView ->
            openUrl(url, onView)
          }
        }
      }
    }
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
  }
}
