package app.browser.plugin

/**
 * What a PluginWebView loads: the page [url] (with the platform parameters), the user's token sent
 * as the token header ([token]), whether the custom user agent is used, the [displayMode], whether
 * to load again even when nothing changed ([reload]), and the device id sent signed instead of a
 * token when [signDeviceId] is set.
 */
data class PluginTitleData(
    val url: String,
    val token: String?,
    val customUserAgent: Boolean,
    val displayMode: PluginDisplayMode?,
    val reload: Boolean = false,
    val deviceId: String? = null,
    val signDeviceId: Boolean = false,
) {
    /**
     * The form Java callers use: bits 16, 32 and 64 of [mask] leave [reload], [deviceId] and
     * [signDeviceId] at their defaults.
     */
    constructor(
        url: String, token: String?, customUserAgent: Boolean, displayMode: PluginDisplayMode?,
        reload: Boolean, deviceId: String?, signDeviceId: Boolean, mask: Int
    ) : this(
        url, token, customUserAgent, displayMode,
        if (mask and 16 != 0) false else reload,
        if (mask and 32 != 0) null else deviceId,
        if (mask and 64 != 0) false else signDeviceId
    )
}
