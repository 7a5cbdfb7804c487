/*
 * Answers the reporter feature's permission questions for one view: whether images or videos may
 * be added and whether the channel's sources accept writes. Per-view settings come from the screen
 * state's "reporter" configuration, fetched lazily once per instance. Source settings and the
 * default Vimeo add-in id come from a cache shared by all instances. Image and video flags count
 * as allowed unless explicitly false.
 */
package app.feature.obvavex

import app.action.BackgroundDispatchers
import app.agenda.ChannelContext
import app.agenda.ViewContext
import app.channel.model.Source
import app.json.valueAt
import kotlinx.coroutines.withContext

class ReporterConfiguration(val context: ViewContext) {

    companion object {
        /**
         * Shared across every instance; while it holds null, no source is read-only and
         * isSourceWritable returns false for all ids.
         */
        val sourcesCache: androidx.lifecycle.MutableLiveData<Map<String, Any?>?> = androidx.lifecycle.MutableLiveData(null)
    }

    val reporterLazy = lazy {
        context.getScreenState().getFeatureConfiguration(context, "reporter")
    }

    fun getReporterData(): Map<String, Any?>? = reporterLazy.value

    fun getVimeoUploadAddInId(): String? {
        // The per-view id wins; the cached default is used only when the reporter data lacks one.
        return (getReporterData()?.valueAt("vimeoUploadAddInId")?.valueAs<String>())
            ?: sourcesCache.value?.valueAt("defaultVimeoUploadAddInId")?.valueAs<String>()
    }

    fun isSourceReadOnly(source: Source): Boolean {
        // Ids of the configured sources whose "write" flag is false
        val writeOffIds = sourcesCache.value?.valueAt("sources")
            ?.valueAs<Map<String, Any?>>(forWrite = true)
            ?.mapNotNull { (id, value) ->
                if ((value as? Map<String, Any?>)?.valueAt("write")?.asBoolean() == false) id else null
            } ?: emptyList()

        // A source missing from the cache is not read-only here, unlike isSourceWritable; e.g.
        // with sources {"12": {"write": false}}, source 12 is read-only and source 20 is not.
        return writeOffIds.any { it.toLong() == source.id }
    }

    /**
     * True when the cached source settings list the source and do not set its "write" flag to
     * false; an unknown source is not writable.
     */
    fun isSourceWritable(sourceId: String?): Boolean {
        val settings = sourcesCache.value?.valueAt("sources")
            ?.valueAs<Map<String, Any?>>(forWrite = true)
            ?.get(sourceId) as? Map<String, Any?> ?: return false
        // A listed source with no "write" flag is writable.
        return settings.valueAt("write")?.asBoolean() != false
    }

    fun canUserAddImage(): Boolean {
        return getReporterData()?.valueAt("userCanAddImage")?.valueAs<Boolean>(forWrite = true) != false
    }

    fun canUserAddVideo(): Boolean {
        // Video also needs a Vimeo upload add-in id, from the reporter data or the cached default.
        return (getReporterData()?.valueAt("userCanAddVideo")?.valueAs<Boolean>(forWrite = true) != false) &&
            getVimeoUploadAddInId() != null
    }

    suspend fun hasWritableSources(): Boolean {
        return withContext(BackgroundDispatchers.toDispatcher(kotlinx.coroutines.Dispatchers)) {
            if (context !is ChannelContext) {
                false
            } else {
                val allSources = context.getDatabase()
                    .getSyncDao()
                    .getChannelSources(
                        context.channel.id,
                        "platform_channel",
                        "reporter"
                    )

                // Gives false when the channel has no reporter sources or all of them are
                // read-only.
                allSources.any { !isSourceReadOnly(it) }
            }
        }
    }
}
