/*
 * Browser kinds, each keyed by the code string that config values must match exactly.
 */
package app.browser.plugin

enum class BrowserType(val code: String) {
  WEBVIEW("webView"),
  EMBEDDED("embedded"),
  EXTERNAL("external");

  companion object
}
