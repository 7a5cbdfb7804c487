package app.form.options

import android.util.Log
import android.view.View
import app.agenda.RootNode
import app.json.valueAt
import app.table.CodeTableKey
import app.table.TableController
import app.table.TableItem
import app.table.TableSection
import app.ui.attach.CheckBoxTableItem

/**
 * The table of a preference's options (the PREFERENCES settings module): one check row per
 * taxonomy entry of the configured type, checked when the user's preference holds its tag. Taps
 * follow the config's single-select and maximum; leaving the screen stores the checked tags in the
 * user's profile and, when [initiateFullRefreshIfNeeded], refreshes the app's content for them.
 */
class PreferenceOptionsTable(
    title: String?,
    context: RootNode,
    private val initiateFullRefreshIfNeeded: Boolean,
    private val showCurrentOnly: Boolean
) : TableController(title, context) {

    private var config = PreferenceOptionsConfig(emptyMap<String, Any?>())

    /** Reads the options' config ([data], the module's params) and builds the rows. */
    fun populate(data: Map<String, Any?>?) {
        config = PreferenceOptionsConfig(data ?: emptyMap<String, Any?>())
        val preference = config.getPreference()
        val tagType = data?.valueAt("tagType")?.getAs(String::class.java, true) ?: preference
        val current = currentTags(preference)
        val entries = context.taxonomy?.filterByType(tagType).orEmpty()
        val options = config.sortOptions(entries.map { PreferenceOption(it.tag, it.label, preference) })
            .filter { !showCurrentOnly || it.tag in current }
        val rows = options.map { CheckBoxTableItem(CodeTableKey(it.tag), null, it, it.tag in current, this, null) }
        assignLiveData(sectionsData, listOf(TableSection(rows, null, null, null, this)))
    }

    private fun currentTags(preference: String): Set<String> =
        context.currentUser?.getPreference(preference)?.value.let { value ->
            when (value) {
                is List<*> -> value.mapNotNull { it?.toString() }.toSet()
                is String -> setOf(value)
                else -> emptySet()
            }
        }

    private fun rows(): List<CheckBoxTableItem> = items.filterIsInstance<CheckBoxTableItem>()

    override fun onItemClick(item: TableItem, sender: View, longClick: Boolean) {
        if (item !is CheckBoxTableItem || busy.value == true) return
        val checked = !item.loading.get()
        if (checked) {
            if (config.isSingleSelect()) {
                rows().forEach { it.loading.set(false) }
            } else {
                val max = config.getMaxSelected()
                if (max != null && rows().count { it.loading.get() } >= max) return
            }
        } else {
            val min = config.getMinSelected()
            if (min != null && rows().count { it.loading.get() } <= min) return
        }
        item.loading.set(checked)
    }

    /** Leaving the screen: the checked tags are stored when they differ from the profile's. */
    override suspend fun refresh() {
        val user = context.currentUser ?: run {
            Log.e("PreferenceOptionsTable", "User profile not found")
            return
        }
        val preference = config.getPreference()
        val selected = rows().filter { it.loading.get() }.map { it.option.tag }
        if (selected.toSet() == currentTags(preference)) return
        assignLiveData(busy, true)
        try {
            user.setPreferenceAndPrepareSync(context.analytics, preference, selected)
            context.session.saveUser(user)
            if (initiateFullRefreshIfNeeded) {
                context.config.initiateFullRefresh()
            }
        } finally {
            assignLiveData(busy, false)
        }
    }
}
