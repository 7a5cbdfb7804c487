package app.form.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.agenda.RootNode
import app.json.valueAt

/**
 * The preference options a user picks from (the wizard's preference step): the taxonomy entries
 * of the tag type the params name ("tagType"; all entries without one), ordered as the params say
 * ([PreferenceOptionsConfig.sortOptions]). The pick is stored in the user's preference that the
 * params name ([PreferenceOptionsConfig.getPreference]).
 *
 * [showCurrent] starts the pick from the user's stored preference; [snapshot] keeps the option
 * list read at the first load instead of reading the taxonomy again on later loads.
 */
class OptionsViewModel(
    val title: String?,
    val context: RootNode,
    val snapshot: Boolean,
    val showCurrent: Boolean
) {
    val options = MutableLiveData<List<PreferenceOption>>(emptyList())

    /** The tags picked. */
    val selected = MutableLiveData<Set<String>>(emptySet())

    private var config = PreferenceOptionsConfig(emptyMap<String, Any?>())
    private var loaded = false

    /** True while the number of tags picked lies within the params' minSelected..maxSelected. */
    val enabledState: LiveData<Boolean> = selected.map { picked ->
        val count = picked.size
        (config.minSelected?.let { count >= it } ?: true) && (config.maxSelected?.let { count <= it } ?: true)
    }

    fun load(params: Map<String, Any?>?) {
        config = PreferenceOptionsConfig(params.orEmpty())
        val preference = config.preference
        if (!snapshot || !loaded) {
            val tagType = params?.valueAt("tagType")?.getAs(String::class.java)
            val taxonomy = context.taxonomy
            val entries = (if (tagType != null) taxonomy?.filterByType(tagType) else taxonomy?.entries).orEmpty()
            options.value = config.sortOptions(entries.map { PreferenceOption(it.tag, it.label, preference) })
            loaded = true
        }
        selected.value = if (showCurrent) storedPick(preference) else emptySet()
    }

    /** Picks or drops [tag]; with single select a pick replaces the earlier one. */
    fun toggle(tag: String) {
        val current = selected.value.orEmpty()
        selected.value = when {
            tag in current -> current - tag
            config.isSingleSelect -> setOf(tag)
            else -> current + tag
        }
    }

    private fun storedPick(preference: String): Set<String> =
        context.currentUser?.getPreference(preference)?.cast<List<String>>()?.toSet().orEmpty()

    /** Stores the pick in the user's preference and queues it for the server. */
    suspend fun sync() {
        val user = context.currentUser ?: return
        user.setPreferenceAndPrepareSync(context.cache, config.preference, selected.value.orEmpty().toList())
    }
}
