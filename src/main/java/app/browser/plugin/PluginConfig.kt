/*
 * Describes how a plugin page is shown and builds that description from a data map. The map
 * supplies either a direct URL or an id and entry point that are looked up in remote config.
 * create fills in defaults for the direct-URL path, and parseFromData falls back to the remote
 * lookup when the URL is absent or fails to parse. buildRedirectUrl then turns the stored URL into
 * the address to load.
 */
package app.browser.plugin

import android.util.Log
import app.core2.JsonRequestRewriter
import app.config.RemoteConfig
import app.json.valueAt
import app.ui.util.UiHelpers
import okhttp3.HttpUrl

/**
 * Value type: equals and hashCode cover all eight properties, so configs built from different
 * sources compare equal when every setting matches.
 */
class PluginConfig(
  @JvmField val url: HttpUrl,
  @JvmField val columnSpan: Int,
  val preferAsPopup: Boolean,
  val heightRatio: Float?,
  val maxHeightRatio: Float?,
  val browserType: BrowserType,
  @JvmField val useCustomUserAgent: Boolean,
  @JvmField val allowTokenRefresh: Boolean,
) {
  /**
   * Sets redirect to the negation of skipRedirect, so skipRedirect=true adds redirect=false.
   * OkHttp's addQueryParameter appends rather than replaces, and the result then passes through
   * the platform params injector.
   */
  fun buildRedirectUrl(
    skipRedirect: Boolean,
    paramsInjector: JsonRequestRewriter,
  ): HttpUrl {
    return url.newBuilder()
      .addQueryParameter("redirect", (!skipRedirect).toString())
      .build().let(paramsInjector.platformParams::inject)
  }

  companion object {
    fun create(
      url: HttpUrl,
      remoteConfig: RemoteConfig,
      browserType: BrowserType? = null,
      data: Map<String, Any?>? = null,
    ): PluginConfig {
      // Defaults on this path are span 1, popup true, height ratio 2, no max ratio, custom user
      // agent on and token refresh off. Code matching is case-sensitive, so a browserType of
      // "webview" matches nothing and falls through to the next source.
      return PluginConfig(
        url = url,
        columnSpan = data?.valueAt("columnSpan")?.asInt() ?: 1,
        preferAsPopup = data?.valueAt("preferAsPopup")
          ?.asType(Boolean::class.javaObjectType, false) ?: true,
        heightRatio = data?.valueAt("heightRatio")
          ?.asType(Float::class.javaObjectType, false) ?: 2f,
        maxHeightRatio = null,
        // Browser type from the data, then the argument, then the app settings.
        browserType = data?.valueAt("browserType")?.asType(String::class.java, false)
          ?.let { type ->
            BrowserType.values().firstOrNull { it.code == type }
          }
          ?: browserType
          ?: remoteConfig.getAppSettings().browserTypeCode()
            ?.let { type ->
              BrowserType.values().firstOrNull { it.code == type }
            }
          ?: BrowserType.EMBEDDED,
        useCustomUserAgent = true,
        allowTokenRefresh = false
      )
    }

    /**
     * Returns null when neither path yields a URL. Only a missing plugin, entry point or entry
     * link is logged, while a missing id or entryPoint returns null silently.
     */
    fun parseFromData(
      data: Map<String, Any?>,
      remoteConfig: RemoteConfig,
      browserType: BrowserType?,
    ): PluginConfig? {
      val url = data.valueAt("url").asType(String::class.java, false)
      // A url key that fails to parse does not end the lookup here; the id path is tried next.
      if (url != null) {
        val parsedUrl = UiHelpers.parseHttpUrlOrNull(url)
        if (parsedUrl != null) {
          return create(
            url = parsedUrl,
            data = data,
            remoteConfig = remoteConfig,
            browserType = browserType
          )
        }
      }

      val id = data.valueAt("id").asType(String::class.java, true)
      if (id != null) {
        val entryPoint = data.valueAt("entryPoint").asType(String::class.java, true)
        if (entryPoint != null) {
          // Plugin definitions keyed by id come from the map held in remoteConfig.maxHeightRatio.
          val pluginData = remoteConfig.maxHeightRatio.value?.get(id)
          if (pluginData != null) {
            val entryPointData = pluginData.valueAt("entryPoints.$entryPoint")
              .asType(Map::class.java, true)
            if (entryPointData != null) {
              // Here the argument outranks the entry point's browserType, which is the reverse of
              // create, where the data outranks the argument.
              val bt = browserType
                ?: entryPointData.valueAt("browserType").asType(String::class.java, true)
                  ?.let { type ->
                    BrowserType.values().firstOrNull { it.code == type }
                  }
                ?: remoteConfig.getAppSettings().browserTypeCode()
                  ?.let { type ->
                    BrowserType.values().firstOrNull { it.code == type }
                  }
                ?: BrowserType.EMBEDDED

              val linkStr = entryPointData.valueAt("url").asType(String::class.java, true)
              val link = if (linkStr != null) UiHelpers.parseHttpUrlOrNull(linkStr) else null
              // Unlike create, popup defaults to false here and the height ratios stay null when
              // absent.
              val popup = entryPointData.valueAt("popup")
                .asType(Boolean::class.javaObjectType, true) ?: false
              val heightRatio = entryPointData.valueAt("heightRatio").asFloat()
              val maxHeightRatio = entryPointData.valueAt("maxHeightRatio").asFloat()
              // span is read before columnSpan, so {span: 2, columnSpan: 3} gives 2, and a map
              // with neither gives 1.
              val characterCount = entryPointData.valueAt("span").asInt()
                ?: entryPointData.valueAt("columnSpan").asInt()
                ?: 1
              val useCustomUserAgent = entryPointData.valueAt("useCustomUserAgent")
                .asType(Boolean::class.javaObjectType, true)
                ?: true
              // Token refresh is a plugin-wide setting, read from pluginData rather than from the
              // entry point.
              val allowTokenRefresh = pluginData.valueAt("allowTokenRefresh")
                .asType(Boolean::class.javaObjectType, true) ?: false

              // An entry point without a parseable url yields no config at all.
              if (link != null) {
                return PluginConfig(
                  url = link,
                  columnSpan = characterCount,
                  preferAsPopup = popup,
                  heightRatio = heightRatio,
                  maxHeightRatio = maxHeightRatio,
                  useCustomUserAgent = useCustomUserAgent,
                  allowTokenRefresh = allowTokenRefresh,
                  browserType = bt
                )
              } else {
                Log.w(
                  "Plugins",
                  "link not found for entry point with id '$entryPoint'...",
                )
                return null
              }
            } else {
              Log.w(
                "Plugins",
                "Plugin entry point with id '$entryPoint' not found..., pluginData: $pluginData"
              )
              return null
            }
          } else {
            Log.w("Plugins", "Plugin with id '$id' not found...")
            return null
          }
        } else {
          return null
        }
      } else {
        return null
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PluginConfig) return false

    if (url != other.url) return false
    if (columnSpan != other.columnSpan) return false
    if (preferAsPopup != other.preferAsPopup) return false
    if (heightRatio != other.heightRatio) return false
    if (maxHeightRatio != other.maxHeightRatio) return false
    if (browserType != other.browserType) return false
    if (useCustomUserAgent != other.useCustomUserAgent) return false
    if (allowTokenRefresh != other.allowTokenRefresh) return false

    return true
  }

  /**
   * Combines the fields in the same order as equals, with booleans as 1 or 0 and null ratios as 0,
   * so equal configs get equal hashes.
   */
  override fun hashCode(): Int {
    var result = url.hashCode()
    result = 31 * result + columnSpan
    result = 31 * result + (if (preferAsPopup) 1 else 0)
    result = 31 * result + (heightRatio?.hashCode() ?: 0)
    result = 31 * result + (maxHeightRatio?.hashCode() ?: 0)
    result = 31 * result + browserType.hashCode()
    result = 31 * result + (if (useCustomUserAgent) 1 else 0)
    result = 31 * result + (if (allowTokenRefresh) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "Plugin(" +
        "url=$url" +
        ", columnSpan=$columnSpan" +
        ", preferAsPopup=$preferAsPopup" +
        ", heightRatio=$heightRatio" +
        ", maxHeightRatio=$maxHeightRatio" +
        ", browserType=$browserType" +
        ", useCustomUserAgent=$useCustomUserAgent" +
        ", allowTokenRefresh=$allowTokenRefresh" +
        ")"
  }
}
