package app.config

import app.feature.obvavex.FeatureConfiguration

/**
 * The app's general feature switches (config.general): schedule and widgets, and its free-form
 * settings (e.g. enableTaxonomy, presentLoginScreenInitially). A switch that is not set is null.
 */
class GeneralConfiguration(rawData: Map<String, Any?>) : FeatureConfiguration(rawData) {

    fun isScheduleEnabled(): Boolean? = rawData["enableSchedule"] as? Boolean

    fun isWidgetsEnabled(): Boolean? = rawData["enableWidgets"] as? Boolean

    @Suppress("UNCHECKED_CAST")
    fun getSettings(): Map<String, Any?>? = rawData["settings"] as? Map<String, Any?>
}
