package app.feature.obvavex

/**
 * The messenger section of the remote config.
 */
class MessengerSettings(rawData: Map<String, Any?>) : FeatureConfiguration(rawData)
