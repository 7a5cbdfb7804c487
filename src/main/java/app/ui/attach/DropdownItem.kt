package app.ui.attach

import androidx.databinding.ObservableField
import app.table.TableController
import app.table.TableItem
import app.table.TableKeyed
import com.renmetix.uprevent.R

/**
 * A choice among [options] of a form, under [header]: titleData shows the chosen option's label
 * and [value] is its value; nothing is chosen while the index is outside the options.
 */
class DropdownItem(
    key: TableKeyed?,
    table: TableController,
    val header: String?,
    val options: List<LabelValue> = emptyList(),
    private val defaultSelectedIndex: Int = -1
) : TableItem(key, table, null) {

    /** The index of the chosen option. */
    val selectedIndex = ObservableField(defaultSelectedIndex)

    init {
        titleData.set(options.getOrNull(defaultSelectedIndex)?.label)
    }

    /** Chooses the option at [index]. */
    fun select(index: Int) {
        selectedIndex.set(index)
        titleData.set(options.getOrNull(index)?.label)
    }

    /** The chosen option's value; null when none is chosen. */
    val value: Any? get() = options.getOrNull(selectedIndex.get() ?: -1)?.value

    /** Whether another option than the initial one is chosen. */
    val changed: Boolean get() = selectedIndex.get() != defaultSelectedIndex

    override fun getViewType(): Int = R.layout.table_dropdown_item

    override fun isCompatibleWith(candidate: TableItem): Boolean = this === candidate

    override fun isValidFor(candidate: TableItem): Boolean = this == candidate
}
