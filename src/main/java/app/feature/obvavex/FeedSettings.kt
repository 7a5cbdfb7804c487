package app.feature.obvavex

/**
 * The feed section of the remote config. Its map-valued entries are the feed's themes by name
 * (app.core.model.ThemeConfig); a theme may name a "parent" theme to inherit from.
 */
class FeedSettings(rawData: Map<String, Any?>) : FeatureConfiguration(rawData) {

    /** The themes by name, or null when the section has none. */
    val value: Map<String, Map<String, Any?>>?
        get() {
            @Suppress("UNCHECKED_CAST")
            val themes = rawData.filter { (key, theme) -> key is String && theme is Map<*, *> }
                as Map<String, Map<String, Any?>>
            return themes.takeIf { it.isNotEmpty() }
        }
}
