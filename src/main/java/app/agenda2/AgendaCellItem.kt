/*
 * Wraps an agenda entry as a list cell. It matches other cells by start and end dates, location
 * and speaker, and opens its content on click unless the agenda style turns detail off. It also
 * builds the time texts a row shows. The date helpers parse the entry's dates on every call and
 * pick time-only, date or no text depending on whether start and end fall on the same day.
 */
package app.agenda2

import android.view.View
import app.agenda.AgendaItem
import app.article.ArticleItem
import com.renmetix.androidcore.content.ContentNavigation
import app.core.model.CellStyle
import app.core.model.StyleKey
import app.core2.DateFormatter
import e.a.a.grid.CellItem
import com.renmetix.uprevent.R
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Represents a single agenda item.
 */
class AgendaCellItem(
    context: AgendaItem,
    map: Map<String, Any>,
    private val agendaStyle: AgendaStyle
) : ArticleItem(context, map) {
    private val agendaItem = context

    override fun getViewType(): Int = R.layout.cell_agenda_item

    var hasDetail = false

    /** The agenda style the row is drawn with. */
    val rowStyle: AgendaStyle get() = agendaStyle

    /** The element parameters the cell was made with. */
    val data: Map<String, Any> = map

    override fun onClick(view: View) {
        // A style with no HAS_DETAIL value counts as true, so clicks navigate unless the style
        // sets it to false.
        if (agendaStyle.getBoolean(StyleKey.HAS_DETAIL) ?: true) {
            // GlobalScope ties this navigation to no lifecycle, and it runs on the main
            // dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                ContentNavigation(cellContext.rootContext).handleSelect(cellContext, view)
            }
        }
    }

    /**
     * Computed on first read and then kept for the cell's lifetime.
     */
    val startText by lazy {
        agendaItem.locationText
    }

    val endText by lazy {
        agendaItem.speakerText
    }

    override fun isSameAs(other: CellItem): Boolean {
        if (other !is AgendaCellItem) return false

        // Cells match only when the parent check passes and both dates, location and speaker are
        // equal; a null date equals only another null.
        return super.isSameAs(other) &&
                agendaItem.parseStartDate() == other.agendaItem.parseStartDate() &&
                agendaItem.parseEndDate() == other.agendaItem.parseEndDate() &&
                agendaItem.locationText == other.agendaItem.locationText &&
                agendaItem.speakerText == other.agendaItem.speakerText
    }

    override fun hasSameContent(other: CellItem): Boolean {
        if (other !is AgendaCellItem) return false

        return super.hasSameContent(other)
    }

    override fun createViewModel(): CellStyle {
        return AgendaRowStyle(cellContext, styleParams, null)
    }

    /**
     * No start gives null, and a start with no end gives the time text. Start and end on the same
     * day give the time; on different days they give the date.
     */
    fun getDateRangeText(): String? {
        val start = agendaItem.parseStartDate() ?: return null
        val end = agendaItem.parseEndDate() ?: return agendaItem.formatTime()
        return if (DateFormatter.isSameDay(start, end)) {
            agendaItem.formatTime()
        } else {
            agendaItem.formatDate(false)
        }
    }

    fun getTimeText(): String? {
        agendaItem.run {
            // A missing start or end date returns null through the elvis returns, and so do
            // all-day entries and ranges over several days.
            if (DateFormatter.isSameDay(parseStartDate() ?: return null, parseEndDate() ?: return null) && !isAllDay) {
                val date = parseEndDate()
                return if (date != null) {
                    // The entry's zone is copied first because inside the formatter's run block
                    // timeZone refers to the formatter's own property.
                    val zone = timeZone
                    // Only the end time is formatted, in the short style of the screen's locale,
                    // so a range ending at 17:30 shows just that time.
                    DateFormat.getTimeInstance(DateFormat.SHORT, screenState.resolveLocale()).run {
                        timeZone = zone
                        format(date)
                    }
                } else null
            }
            return null
        }
    }
}
