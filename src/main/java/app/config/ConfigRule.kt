package app.config

import app.agenda.ViewContext
import app.json.find

/**
 * Abstract base class for config rules, read from a raw map with optional "id", "include" and
 * "exclude" entries.
 */
abstract class ConfigRule(val rawMap: Map<String, Any?>) {
    @JvmField val ruleId: String?
    @JvmField val includeRules: Map<String, Any>?
    @JvmField val excludeRules: Map<String, Any>?

    init {
        // These are set in the base initializer, so they are already available when a subclass's
        // own initializer runs.
        ruleId = rawMap.find("id")
        includeRules = rawMap.find("include")
        excludeRules = rawMap.find("exclude")
    }

    /**
     * Returns true if this rule applies to the given context.
     *
     * @param context ViewContext to be checked.
     *
     * @return True if this rule applies to the given ViewContext.
     */
    abstract fun matches(context: ViewContext): Boolean
}
