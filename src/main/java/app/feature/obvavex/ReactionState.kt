package app.feature.obvavex

import app.agenda.ArticleContext
import app.config.FeatureType
import app.config.RemoteConfig

/**
 * The like (reaction) feature of one article: offered when the remote config's like feature is
 * on; its "style" picks the classic or the modern reaction (classic when unset or unknown).
 */
class ReactionState(
    private val screenState: RemoteConfig?,
    private val context: ArticleContext
) {
    @Suppress("UNCHECKED_CAST")
    private val section: Map<String, Any?>?
        get() = screenState?.getSectionConfig(FeatureType.LIKE)?.castTo(Map::class.java, true) as Map<String, Any?>?

    fun isAvailable(): Boolean = FeatureConfiguration(section ?: emptyMap()).isEnabled()

    val style: ReactionStyle
        get() {
            val label = section?.get("style") as? String
            return ReactionStyle.values().firstOrNull { it.label == label } ?: ReactionStyle.CLASSIC
        }
}
