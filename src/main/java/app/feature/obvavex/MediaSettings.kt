package app.feature.obvavex

/**
 * The media section of the remote config.
 */
class MediaSettings(rawData: Map<String, Any?>) : FeatureConfiguration(rawData)
