package app.feature.obvavex

import app.agenda.ArticleContext
import app.config.FeatureType
import app.config.RemoteConfig

/**
 * The share action of one article: offered when the remote config's share feature is on.
 * The toolbar's SHARE button builds the chooser through ShareArticleAction.
 */
class ShareAction(
    private val screenState: RemoteConfig?,
    private val context: ArticleContext
) {
    fun isAvailable(): Boolean {
        val section = screenState?.getSectionConfig(FeatureType.SHARE)?.castTo(Map::class.java, true) as Map<String, Any?>?
        return FeatureConfiguration(section ?: emptyMap()).isEnabled()
    }
}
