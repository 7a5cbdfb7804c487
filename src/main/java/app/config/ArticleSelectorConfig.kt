/*
 * Decides whether an article view matches a configured selector. matches first requires an
 * ArticleContext. Then, if the config names a channel and a parent channel context can be found,
 * it defers to the channel rule looked up by that id, and finally combines the include and exclude
 * filters. matchesFilter checks one filter map field by field and returns false at the first
 * non-empty field that does not contain the article's value. It returns null when the filter is
 * absent or empty, so each caller picks its own default.
 */
package app.config

import android.util.Log
import app.agenda.ArticleContext
import app.agenda.ViewContext
import app.json.rawValueAt
import app.json.valueAt
import kotlinx.coroutines.runBlocking

class ArticleSelectorConfig(
    private val findChannelSelectorConfigById: (id: String) -> ContextVisibilityRule?,
    rawData: Map<String, Any?>
) : ConfigRule(rawData) {

    /**
     * Optional channel selector id; when it is null, the parent channel check is skipped entirely.
     */
    val channelName = rawData.rawValueAt("channel") as String?

    override fun matches(context: ViewContext): Boolean {
        if (context !is ArticleContext) return false

        // Uses a channel ancestor already in the view tree and falls back to a blocking database
        // lookup by the article's channelId; if both give null, the channel check is skipped.
        val channelContext = context.findChannelAncestor()
            ?: runBlocking { ParentChannelContextCoroutine(context).run() }
        if (channelContext != null) {
            // An id with no registered selector only logs at debug level and lets matching
            // continue.
            channelName?.let {
                // Stop if the parent channel doesn't match the channel selector
                findChannelSelectorConfigById(it)?.let { selector ->
                    if (! selector.matches(channelContext)) {
                        return false
                    }
                } ?: Log.d("Selectors", "No matching channel selector found for '$channelName'")
            }
        }

        // A missing or empty filter means allowed for includes and not excluded for excludes, so a
        // config with neither accepts every article that passes the channel check; e.g. an include
        // that matches plus a null exclude gives true && !false = true.
        val allowed = matchesFilter(includeFilter, context) ?: true
        val maybeExcludes = matchesFilter(excludeFilter, context) ?: false

        return allowed && !maybeExcludes
    }

    fun matchesFilter(structuredFilter: Map<String, Any?>?, context: ArticleContext): Boolean? {
        val filter = structuredFilter.takeIf { !it.isNullOrEmpty() } ?: return null

        // The structure config, which should match a Filter schema
        val hasMedia = filter.valueAt("hasMedia").castTo(Boolean::class.java)
        if (hasMedia != null) {
            if (! hasMedia.equals(context.article.coverMedia)) return false
        }

        // List fields are compared against string forms, so an id filter of ["42"] matches article
        // id 42, while a numeric 42 in the list is not equal to "42".
        val filter_id = filter.valueAt("id").castTo(List::class.java).takeIf { !it.isNullOrEmpty() }
        if (filter_id != null) {
            if (! filter_id.contains(context.article.id.toString())) return false
        }

        val filter_type = filter.valueAt("type").castTo(List::class.java).takeIf { !it.isNullOrEmpty() }
        if (filter_type != null) {
            if (! filter_type.contains(context.articleDetail.source.rawType)) return false
        }

        val filter_kind = filter.valueAt("kind").castTo(List::class.java).takeIf { !it.isNullOrEmpty() }
        if (filter_kind != null) {
            if (! filter_kind.contains(context.articleDetail.source.kind)) return false
        }

        val filter_sourceId = filter.valueAt("sourceId").castTo(List::class.java).takeIf { !it.isNullOrEmpty() }
        if (filter_sourceId != null) {
            if (! filter_sourceId.contains(context.articleDetail.source.id.toString())) return false
        }

        // Attempts to match either
        // a) A single string or numeric key
        // b) A list of keys
        val filter_sources = filter.valueAt("source").let { input ->
            val legacy = input.decodeAs<String>()
            // A single string is wrapped as it is, and a single number becomes its decimal string.
            // An all-number list is normalised to Long strings, so 7.0 becomes "7", and any other
            // non-empty list is used unchanged.
            if (legacy != null) listOf(legacy)
            else {
                val primaryId = input.decodeAs<Long>()
                if (primaryId != null) {
                    listOf(primaryId.toString())
                }
                else null
            } ?: input.castTo(List::class.java).takeIf { !it.isNullOrEmpty() && it.all { v -> v is Number } }
                    ?.map { (it as Number).toLong().toString() }
                ?: input.castTo(List::class.java).takeIf { !it.isNullOrEmpty() }
        }
        if (filter_sources != null) {
            if (! filter_sources.contains(context.articleDetail.source.id.toString())) return false
        }

        val filter_tags = filter.valueAt("tags").castTo(List::class.java).takeIf { !it.isNullOrEmpty() }
        if (filter_tags != null) {
            var hasAnySharedTags = false
            // If the filter contains any tags, check if any of them is among our article tags
            for (tag in filter_tags) {
                // Tags are compared ignoring case, so "News" in the filter matches an article tag
                // "news".
                if (context.getTags().any { (tag as String).equals(it, ignoreCase = true) }) {
                    hasAnySharedTags = true
                    break
                }
            }
            // A tags filter settles the result alone, since it is the last field checked: true
            // when at least one tag is shared.
            return hasAnySharedTags
        }

        // Reached when every field that was set passed, or when no field was set.
        return true
    }

}
