/*
 * Shows a poll-section insert as a survey cell captioned with its title. A click opens the survey
 * through content navigation, launched on the main dispatcher.
 */
package app.insert.poll

import android.view.View
import app.agenda.ViewContext
import com.renmetix.androidcore.content.ContentNavigation
import app.insert.InsertCell
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class SurveyCellItem(private val insert3: PollSectionInsert, context: ViewContext) : InsertCell(insert3, context) {


  override fun onClick(view: View) {
    GlobalScope.launch(Dispatchers.Main) {
        ContentNavigation(context.getRootContext()).openSurvey(insert3, context, view)
    }
  }

  /**
   * Returns 2 only when the width is known and below a PollInsertCellItem model's minimum width
   * (for example, 300 under 400); otherwise it returns the usual span.
   */
  override fun getSpanForWidth(width: Float?): Int {
    val min = (viewModel as? PollInsertCellItem)?.minimumWidth?.toFloat()
    if (width != null && min != null && width < min) {
      return 2
    }
    return span
  }

  override fun getViewType(): Int = R.layout.cell_survey_insert

  override val caption: String? get() = insert3.title
}
