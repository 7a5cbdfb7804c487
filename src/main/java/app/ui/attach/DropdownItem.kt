package app.ui.attach

import androidx.databinding.ObservableInt
import app.table.TableController
import app.table.TableItem
import app.table.TableKeyed
import com.renmetix.uprevent.R

/**
 * A table row that picks one of [options]. titleData holds the label of the chosen option, so a
 * change of the choice notifies its listeners; [changed] tells whether the user has chosen since
 * the row was built.
 */
class DropdownItem(
    key: TableKeyed?,
    table: TableController,
    val title: String?,
    val options: List<LabelValue>,
    defaultSelectedIndex: Int = 0
) : TableItem(key, table, null) {

    val selectedIndex = ObservableInt(defaultSelectedIndex)

    var changed: Boolean = false
        private set

    init {
        titleData.set(options.getOrNull(defaultSelectedIndex)?.label)
    }

    /** The value of the chosen option, or null when there is none. */
    val selectedValue: Any? get() = options.getOrNull(selectedIndex.get())?.value

    /** The value of the chosen option (see [selectedValue]). */
    val value: Any? get() = selectedValue

    /** Chooses the option at [index], as the user did. */
    fun select(index: Int) {
        if (index == selectedIndex.get() || index !in options.indices) return
        changed = true
        selectedIndex.set(index)
        titleData.set(options[index].label)
    }

    override fun getViewType(): Int = R.layout.table_dropdown_item

    override fun isCompatibleWith(candidate: TableItem): Boolean = candidate is DropdownItem && candidate.key == key

    override fun isValidFor(candidate: TableItem): Boolean =
        candidate is DropdownItem && candidate.selectedIndex.get() == selectedIndex.get() && candidate.options == options
}
