package app.agenda.databinding

import android.text.format.DateUtils
import app.agenda.AgendaItem
import app.agenda2.AgendaCellItem
import app.agenda2.AgendaStyle
import app.core.model.ThemeConfig
import app.core.model.CardStyle
import app.core.model.StyleKey
import app.core.model.TextStyle
import java.util.Date
import java.util.Formatter

/*
 * What the agenda row binding (AgendaItemBinding) reads from its cell and its style.
 */

/** The agenda item the cell shows. */
val AgendaCellItem.agendaContext: AgendaItem get() = cellContext as AgendaItem

val AgendaItem.startDate: Date? get() = parseStartDate()

val AgendaItem.endDate: Date? get() = parseEndDate()

/**
 * The start and end time of a timed item, in the event's time zone; null for all-day items and
 * items without a start or an end.
 */
val AgendaItem.timeRange: String?
    get() {
        if (isAllDay) return null
        val start = parseStartDate() ?: return null
        val end = parseEndDate() ?: return null
        return DateUtils.formatDateRange(
            rootContext.platform.app.context, Formatter(StringBuilder()), start.time, end.time,
            DateUtils.FORMAT_SHOW_TIME, timeZone.id
        ).toString()
    }

val AgendaCellItem.location: String? get() = agendaContext.locationText

val AgendaCellItem.speaker: String? get() = agendaContext.speakerText

/** The start label: the start time, or the dates when the item spans days. */
val AgendaCellItem.startDateText: String? get() = getDateRangeText()

/** The end label: the end time of a timed item that ends on its start day. */
val AgendaCellItem.endDateText: String? get() = getTimeText()

/** The item's category, from the article's meta data. */
val AgendaCellItem.category: String? get() = agendaContext.article.valueFromMeta("category", true)?.toString()

/** The first item of a date group shows the date header above it. */
val AgendaCellItem.showHeader: Boolean get() = hasDetail

/** The style values of the card, under the names the header style is built from. */
val CardStyle.attributes: Map<String, Any>? get() = overrides

val CardStyle.parent: ThemeConfig? get() = themeOverride

val AgendaStyle.iconColor: Int get() = getColor(StyleKey.ICON_COLOR)

fun AgendaStyle.getTextStyle(font: StyleKey, color: StyleKey): TextStyle = buildTextStyle(font, color)

/** The category is shown unless the style hides meta texts. */
val AgendaStyle.showCategory: Boolean get() = getBoolean(StyleKey.SHOW_META) ?: true

val AgendaStyle.categoryTextStyle: TextStyle get() = buildTextStyle(StyleKey.META_FONT, StyleKey.META_TEXT_COLOR)

/** The style of the time, location and speaker texts. */
val AgendaStyle.detailTextStyle: TextStyle get() = buildTextStyle(StyleKey.BODY_FONT, StyleKey.BODY_TEXT_COLOR)

val AgendaStyle.subtitleTextStyle: TextStyle get() = subtitleTextStyle()

val AgendaStyle.showSubtitle: Boolean get() = showSubtitle()
