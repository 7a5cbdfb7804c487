/*
 * Routes links whose host is one of the app's universal-link domains out of the WebView and into
 * the app's own openUrl flow. It also forwards HTTP error responses to a callback supplied by the
 * owner.
 */
package app.browser.plugin

import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.AppComponents
import app.core.AppBuildConfig as BuildConfig
import app.action.BackgroundDispatchers
import app.ui.util.UiHelpers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class PluginWebViewClient(
  private val appComponents: AppComponents,
  private val onErrorCallback: (WebResourceResponse) -> Unit,
) : WebViewClient() {
  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest
  ): Boolean {
    val urlStr = request.url.toString()
    val url = UiHelpers.parseHttpUrlOrNull(urlStr)
    if (url != null) {
      // The host must equal a listed domain exactly; other hosts and unparseable URLs return
      // false, so the WebView loads them itself. Returning true cancels the WebView's own load.
      if (url.host in BuildConfig.APP_UNIVERSAL_LINK_DOMAINS) {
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
        return true
      }
    }

    return false
  }

  override fun onReceivedHttpError(
    view: WebView?,
    request: WebResourceRequest?,
    errorResponse: WebResourceResponse?
  ) {
    // Null responses are skipped; each non-null one is logged with its status code and passed to
    // the callback.
    if (errorResponse != null) {
      Log.e(
        "PluginWebViewClient",
        "HttpError: ${errorResponse.statusCode}"
      )
      onErrorCallback(errorResponse)
    }
    super.onReceivedHttpError(view, request, errorResponse)
  }
}
