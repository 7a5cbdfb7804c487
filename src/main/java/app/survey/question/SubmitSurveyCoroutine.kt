package app.survey.question

import android.util.Log
import android.view.View
import androidx.navigation.Navigation
import app.analytics.AnalyticsEventBuilder
import app.ui.dialog.AlertParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Sends a survey's [responses] (each an id, type and response) as a form-submit event of the
 * survey's form, synced at once; then thanks the user and leaves the survey screen that [view]
 * is on. A failure is reported and leaves the screen as it is. [table] is busy meanwhile.
 */
class SubmitSurveyCoroutine(
    private val table: SurveyQuestions,
    private val responses: List<Map<String, Any?>>,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = table.context
        table.busy.postValue(true)
        try {
            val event = AnalyticsEventBuilder.`buildFormSubmitEvent$default`(
                AnalyticsEventBuilder.INSTANCE, table.survey, responses, null, 4
            )
            context.analytics.add(event, true)
            withContext(Dispatchers.Main) {
                context.alertDialogHelper.showDialog(AlertParams.formThanks(context.strings())) { _, _ ->
                    Navigation.findNavController(view).popBackStack()
                }
            }
        } catch (e: Exception) {
            Log.e("SubmitSurveyCoroutine", "Submitting the survey failed", e)
            withContext(Dispatchers.Main) {
                context.alertDialogHelper.showDialog(AlertParams.unknownError(context.strings()), null)
            }
        } finally {
            table.busy.postValue(false)
        }
    }
}
