/*
 * Builds the settings table that a BasicTableParcelable describes and gives the top bar its title.
 * The lazy tableDelegate picks a table class by the parcelable's type and decodes its data payload
 * where that type takes one. It yields null when the type is unrecognised, when the insert doesn't
 * match, or when HTTP_LIST or RESTART_WIZARD construction throws. The init block forces that lazy
 * at construction and links dismissedState to the table's busy flag. onConfirm publishes a top bar
 * config titled with the table's label, and onDismissed starts a table refresh.
 */
package app.form.options

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.action.StateViewModel
import app.agenda.ViewContext
import app.content.polls.PollSection
import app.insert.Insert
import app.insert.poll.PollInsert2
import app.insert.poll.PollSectionInsert
import app.navbar.TopBarModel
import app.navbar.buildConfig
import app.navbar.copy
import app.survey.question.SurveyQuestions
import app.table.FieldTable
import app.table.LogoutWizardTable
import app.table.RawTextTable
import app.table.RestartWizardTable
import app.table.TableController
import app.ui.util.assignLiveData
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.androidcore.content.settings.PollTableParcelable
import com.renmetix.androidcore.content.settings.SurveyTableParcelable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BasicTableViewModel internal constructor(
    val context: ViewContext, params: Map<String, Any?>?, val tableParcelable: BasicTableParcelable
) : StateViewModel() {

    /**
     * Supplies the base top bar config that onConfirm copies and retitles.
     */
    private val dataSource = TopBarModel(context, params)

    /**
     * The block runs once, on first read; the init block reads it during construction, so the
     * chosen branch runs while the view model is being created.
     */
    private val tableDelegate = lazy {

        when (tableParcelable.type) {

            // Any failure while decoding or populating is logged and gives a null table rather
            // than a failed view model.
            BasicTableType.HTTP_LIST -> try {

                val data : Map<String, Any?>? = tableParcelable.data.decode()

                val table = PreferenceOptionsTable(
                    tableParcelable.title, context.rootContext,
                    tableParcelable.initiateFullRefreshIfNeeded, false
                )

                table.populate(data)

                table

            } catch (ex : Throwable) {

                Log.e("BasicTable",
                    "Error creating basic table type ${tableParcelable.type}", ex
                )

                null
            }

            BasicTableType.RESTART_WIZARD -> try {

                // A missing data payload is passed on as a null insert; only a payload that fails
                // to decode reaches the catch.
                val restartInsert =
                    if (tableParcelable.data != null) tableParcelable.data.decode<Map<String, Any?>>() else null

                RestartWizardTable(
                    restartInsert, tableParcelable.title, context.rootContext
                )

            } catch (ex : Throwable) {

                Log.e("BasicTable",
                    "Error creating basic table type ${tableParcelable.type}", ex
                )

                null
            }

            BasicTableType.LOGOUT_WIZARD -> {

                LogoutWizardTable(
                    tableParcelable.title, context.rootContext
                )
            }

            BasicTableType.NOTIFICATION_CENTER -> {

                val data : Map<String, Any?>? =
                    if (tableParcelable.data != null) tableParcelable.data.decode()
                    else null

                // Gets viewModelScope, so coroutines the table starts there are cancelled when
                // this view model is cleared.
                NotificationCenterSettingsTable(
                    tableParcelable.title, context.rootContext, data,
                    tableParcelable.initiateFullRefreshIfNeeded, viewModelScope
                )
            }

            BasicTableType.LANGUAGE_CHANGER -> {

                val data : Map<String, Any?>? =
                    if (tableParcelable.data != null) tableParcelable.data.decode()
                    else null

                LanguageSettingsTable(
                    tableParcelable.title, context.rootContext, data
                )
            }

            BasicTableType.POLL -> {

                // The result is null when the parcelable is not a PollTableParcelable, has no
                // insert, or rebuilds an insert that is not a PollInsert2; in each of these cases
                // the table is null.
                val insert = (tableParcelable as? PollTableParcelable)?.parcelableInsert
                    ?.let { Insert.fromParcelable(it, context.rootContext) } as? PollInsert2

                insert?.let {

                    PollSection(it, context.rootContext, false)
                }
            }

            BasicTableType.SURVEY -> {

                val insert = (tableParcelable as? SurveyTableParcelable)?.parcelableInsert
                    ?.let { Insert.fromParcelable(it, context.rootContext) } as? PollSectionInsert

                insert?.let {

                    SurveyQuestions(it, context.rootContext)
                }
            }

            BasicTableType.FIELD_TABLE -> {

                val data: Map<String, Any?>? =
                    if (tableParcelable.data != null) tableParcelable.data.decode()
                    else null

                FieldTable(
                    tableParcelable.title, context.rootContext, data
                )
            }

            // The ?.decode() call gives the same null-for-missing-data rule that the other
            // branches write out with if/else.
            BasicTableType.VIEW_RAW_TEXT -> RawTextTable(tableParcelable.title, context.rootContext, tableParcelable.data?.decode())

            else -> {

                Log.e("BasicTable", "Unrecognised basic table type ${tableParcelable.type}")

                null
            }
        }
    }

    /**
     * Each branch must yield a TableController or null for this delegation to compile.
     */
    val table : TableController? by tableDelegate

    /**
     * Mirrors the table's busy value; when there is no table, it gets no source here.
     */
    val dismissedState = MediatorLiveData<Boolean>()

    /**
     * dismissedState is declared above this block, so it already exists when init adds the source;
     * if it were declared below, it would still be null here.
     */
    init {

        // A local copy is needed because a delegated property cannot be smart-cast after the null
        // check.
        val table = table

        if (table != null) {

            dismissedState.addSource(table.busy) { dismissedState.assignLiveData(it) }
        }
    }

    override fun onConfirm() {

        context.config.reset()

        val config = dataSource.buildConfig(null)

        val table = table

        // When there is no table, the configured title is null.
        mutableState.assignLiveData(config.copy(configuredTitle = table?.label))
    }

    override fun onDismissed() {

        val table = table

        // Uses GlobalScope, not viewModelScope, so clearing the view model does not cancel the
        // refresh.
        if (table != null) GlobalScope.launch { table.refresh() }
    }
}
