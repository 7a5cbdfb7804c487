package app.browser.plugin

/**
 * Where a plugin page is shown; [containerName] goes into the custom user agent ("Container:...").
 */
enum class PluginDisplayMode(val containerName: String) {
    /** Inside a feed cell (InsertPluginView). */
    INLINE("inline"),

    /** On a screen of its own opened over the content (pluginFragment from a link). */
    POPUP("popup"),

    /** As the content of a tab (pluginFragment as a tab's start). */
    TAB("tab")
}
