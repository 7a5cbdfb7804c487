package app.table

import app.agenda.RootNode
import app.ui.util.assignLiveData

/**
 * A table of raw texts (the debug screen's remote config, profile and unsynced events): one
 * read-only row for each text of the data's "fields" list, in list order.
 */
class RawTextTable(key: String?, context: RootNode, value: Map<String, Any?>?) : TableController(key, context) {
    init {
        val texts = (value?.get("fields") as? List<*>).orEmpty()
        if (texts.isNotEmpty()) sectionsData.assignLiveData(listOf(TableSection(texts.map { InfoTableItem("", it.toString(), this) }, table = this)))
    }
}
