package app.ui.attach

import androidx.databinding.ObservableField
import app.table.TableController
import app.table.TableItem
import app.table.TableKeyed
import com.renmetix.uprevent.R
import java.text.DateFormat
import java.util.Date

/** A date of a form (such as the birth date), picked in a date dialog; null when none is set. */
class DatePickerItem(
    key: TableKeyed?,
    private val initialDate: Date?,
    val header: String?,
    controller: TableController
) : TableItem(key, controller, null) {

    /** The date shown, formatted for the device's locale; empty when none is set. */
    val dateText = ObservableField(format(initialDate))

    /** The date picked; setting it updates the shown text. */
    var date: Date? = initialDate
        set(value) {
            field = value
            dateText.set(format(value))
        }

    /** Whether the date differs from the one the form was opened with. */
    val changed: Boolean get() = date != initialDate

    init {
        titleData.set(header)
    }

    private fun format(value: Date?): String = value?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: ""

    override fun getViewType(): Int = R.layout.table_birthdate_picker_item

    override fun isCompatibleWith(candidate: TableItem): Boolean = this === candidate

    override fun isValidFor(candidate: TableItem): Boolean = this == candidate
}
