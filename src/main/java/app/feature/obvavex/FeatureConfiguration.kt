package app.feature.obvavex

/**
 * The remote configuration of one feature (its section of the remote config). A feature whose
 * section has no boolean "enabled" is on or off by [isEnabledByDefault].
 */
open class FeatureConfiguration(val rawData: Map<String, Any?>) {

    open fun isEnabledByDefault(): Boolean = true

    fun isEnabled(): Boolean = rawData["enabled"] as? Boolean ?: isEnabledByDefault()
}
