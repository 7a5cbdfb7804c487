package app.feature.obvavex

/**
 * The app section of the remote config ("config.settings.app"). Durations are milliseconds; a
 * missing one is 0.
 */
class AppSettings(val rawData: Map<String, Any?>) {

    /** How long after its time an event still counts as relevant. */
    val eventRelevanceAfter: Long
        get() = millis("eventRelevanceAfter")

    /** How long before its time an event counts as relevant. */
    val eventRelevanceBefore: Long
        get() = millis("eventRelevanceBefore")

    /** How long teasers stay shown. */
    val timeAfterTeasers: Long
        get() = millis("timeAfterTeasers")

    /** How long an event stays shown after it took place. */
    val timeAfterEvent: Long
        get() = millis("timeAfterEvent")

    /** The language the app always uses, when one is set. */
    fun defaultLanguage(): String? = (rawData["defaultLanguage"] as? String)?.takeIf { it.isNotEmpty() }

    /** The languages the app may follow from the user or device; null accepts any. */
    fun supportedLanguages(): List<String>? = strings("supportedLanguages")

    /** The languages offered in the language settings; null when not configured. */
    fun languages(): List<String>? = strings("languages")

    /** The code of the browser that opens links and plugins (app.browser.plugin.BrowserType): the setting the router reads too. */
    fun browserTypeCode(): String? = rawData["defaultBrowserType"] as? String

    private fun millis(key: String): Long = (rawData[key] as? Number)?.toLong() ?: 0L

    private fun strings(key: String): List<String>? =
        (rawData[key] as? List<*>)?.filterIsInstance<String>()
}
