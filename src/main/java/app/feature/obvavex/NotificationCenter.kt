package app.feature.obvavex

/**
 * The notification-centre section of the remote config.
 */
class NotificationCenter(rawData: Map<String, Any?>) : FeatureConfiguration(rawData)
