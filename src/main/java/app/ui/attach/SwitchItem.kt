package app.ui.attach

import app.form.options.PreferenceOption
import app.table.CodeTableKey
import app.table.TableController
import com.renmetix.uprevent.R

/**
 * A switch row of a settings table: [option] names what it turns on (its tag is the stored key's
 * last part, its label the row's text); it starts on when [checked].
 */
class SwitchItem(option: PreferenceOption, checked: Boolean, adapter: TableController) :
    CheckBoxTableItem(CodeTableKey(option.tag), null, option, checked, adapter, null) {

    override fun getViewType(): Int = R.layout.table_switch_item
}
