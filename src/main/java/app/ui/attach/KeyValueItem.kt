package app.ui.attach

import app.table.TableController
import app.table.TableItem
import app.table.TableKeyed
import com.renmetix.uprevent.R

/**
 * An editable one-line value of a form: [header] names it, [placeholder] shows while it is empty,
 * and titleData holds the value.
 */
class KeyValueItem(
    key: TableKeyed?,
    val header: String?,
    val placeholder: String?,
    table: TableController,
    values: Map<String, Any?>?
) : TableItem(key, table, values) {

    override fun getViewType(): Int = R.layout.table_edit_key_value_item

    override fun isCompatibleWith(candidate: TableItem): Boolean = this === candidate

    override fun isValidFor(candidate: TableItem): Boolean = this == candidate
}
