/*
 * Shows a text insert as a cell whose caption and label are its title and body run through the
 * text formatter. A click handles only the "login" action, which prompts login on the main
 * dispatcher; any other action just logs a warning.
 */
package app.inserts.text

import android.util.Log
import android.view.View
import app.agenda.ViewContext
import app.insert.Insert
import app.insert.InsertCell
import app.json.valueAt
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class TextInsertCellItem(private val insert5: TextInsertSpec, context: ViewContext): InsertCell(insert5, context) {
    override fun getInsert(): Insert? {
        return insert5
    }
    override val caption: String? get() {
        return insert5.title?.let { getTextFormatter().format(it) }
    }
    override fun onClick(view: View) {
        if (insert5.action == "login") {
            GlobalScope.launch(Dispatchers.Main) {
                context.config.promptLogin()
            }
        } else {
            Log.w("Insert", "unknown action specified: '${insert5.action}'")
        }
    }

    override val label: String? get() {
        return insert5.body?.let {
            // Newlines are turned into spaces after formatting, so the label holds no line breaks.
            getTextFormatter().format(it).replace('\n', ' ')
        }
    }

    override val span: Int get() {
        // A columnSpan param overrides the view model's preferred span; for example, columnSpan 2
        // gives a span of 2.
        return insert5.params?.valueAt("columnSpan")?.asInt() ?: viewModel.preferredColumnSpan
    }


    override fun getViewType() = R.layout.cell_text_insert

}
