package app.feature.obvavex

import app.agenda.ViewContext
import app.config.FeatureType
import app.config.RemoteConfig

/**
 * One feature's section of the remote config ("config.<feature>") as it applies to a view context:
 * the context rules from the nearest context outwards, merged over the global section.
 */
open class RemoteConfigInsert(
    val remoteConfig: RemoteConfig,
    val context: ViewContext,
    val featureType: FeatureType,
) {
    val data: Map<String, Any> by lazy { remoteConfig.collectConfig(context, featureType.label) }
}
