package app.ui.attach

import app.form.options.PreferenceOption
import app.table.CodeTableKey
import app.table.TableController
import com.renmetix.uprevent.R

/**
 * A row of the language table: one language ([option]'s tag is its code, its label the language's
 * own name), checked when it is the app's language.
 */
class LanguageRow(option: PreferenceOption, checked: Boolean, adapter: TableController) :
    CheckBoxTableItem(CodeTableKey(option.tag), null, option, checked, adapter, null) {

    override fun getViewType(): Int = R.layout.table_language_check_box_item
}
