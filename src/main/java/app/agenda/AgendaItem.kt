/*
 * Turns an agenda article's metadata into the date, time, location and speaker strings that card
 * templates show, and picks the cell presenter for agenda and flex grid styles. The "start" and
 * "end" meta strings are parsed as UTC through a chain of formats. They are then shown in the
 * event zone, which is built from the "tz" minute offset unless "userLocalTime" is true; otherwise
 * the device zone is used. buildTemplateData drives the rest through formatDate, formatTime and
 * formatGmtOffset, and each of these parses the start date again rather than caching it.
 */
package app.agenda

import android.os.Build
import android.text.format.DateUtils
import android.util.Log
import app.article.ArticleItem
import app.article.FlexArticleCell
import app.article.detail.ArticleDetailContext
import app.agenda2.AgendaCellItem
import app.agenda2.AgendaStyle
import app.channel.empty.BaseGridLayout
import app.core.model.CardStyle
import app.core.model.StyleKey
import app.core2.DateFormatter
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

class AgendaItem(articleDetail: ArticleDetail, parent: ViewContext) : ArticleContext(articleDetail, parent) {

    private val dateTimeFormat = "yyyy-MM-dd HH:mm:ss"
    private val shortDateTimeFormat = "yyyy-MM-dd HH:mm"
    private val dateFormat = "yyyy-MM-dd"
    /**
     * The X offset pattern needs API 24; older releases use ZZZZZ, Android's pattern for the same
     * colon-separated offset such as "+02:00".
     */
    private val isoFormat = if (Build.VERSION.SDK_INT > 23) "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" else "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    override fun getDefaultName() = "agenda"

    /**
     * If neither key holds a Boolean, the value is false, so times are parsed and timeText is
     * built.
     */
    val isAllDay by lazy {
        (article.valueFromMeta("all_day") as? Boolean) ?: (article.valueFromMeta("allDayEvent") as? Boolean) ?: false
    }

    val timeZone by lazy {
        val userLocalTime = article.valueFromMeta("userLocalTime", true) as? Boolean
        if (userLocalTime != true) {
            val tzMins = article.valueFromMeta("tz", true)?.toString()?.toDouble()?.toInt()
            if (tzMins != null) {
                TimeZone.getTimeZone("UTC").apply {
                    // Example: tz = -300 gives -300 * 60 * 1000 = -18,000,000 ms, a fixed UTC-5
                    // zone.
                    rawOffset = tzMins * 60 * 1000
                }
            } else {
                TimeZone.getDefault()
            }
        } else {
            TimeZone.getDefault()
        }
    }

    /**
     * Stored strings are read as UTC wall-clock values; the display formatters then shift the
     * instant into timeZone.
     */
    val dateTimeParser by lazy {
        SimpleDateFormat(dateTimeFormat).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    val shortDateTimeParser by lazy {
        SimpleDateFormat(shortDateTimeFormat).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    val dateOnlyParser by lazy {
        SimpleDateFormat(dateFormat).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    val timeZoneText by lazy {
        formatGmtOffset()
    }

    val locationText by lazy {
        article.valueFromMeta("location", true)?.toString()
    }

    val speakerText by lazy {
        article.valueFromMeta("speaker", true)?.toString()
    }

    override fun buildTemplateData(style: ArticleDetailContext): Map<String, Any> {
        val data = super.buildTemplateData(style).toMutableMap()
        formatDate(true)?.let {
            data.put("dateText", it)
        }
        if (!isAllDay) {
            var formattedRange: String? = null
            // A non-default event zone is rebuilt from its "GMT-5"-style label so DateUtils can
            // take it by ID; with the device zone tz stays null and no suffix is added.
            val tz = if (timeZone != TimeZone.getDefault()) formatGmtOffset()?.let { TimeZone.getTimeZone(it) } else null
            val start = parseStartDate()
            if (start != null) {
                val end = parseEndDate()
                if (end != null) {
                    // Multi-day events show only the start time, while same-day events show a
                    // start-end time range; either gets " @ GMT±h" appended when tz is set.
                    formattedRange = if (!DateFormatter.isSameDay(start, end)) {
                        if (tz == null) formatTime() else ("${formatTime()} @ ${formatGmtOffset()}")
                    } else {
                        if (tz != null) {
                            timeZone.getOffset(start.time)

                            val sb = StringBuilder()
                            DateUtils.formatDateRange(rootContext.platform.app.context, Formatter(sb), start.time, end.time, DateUtils.FORMAT_SHOW_TIME, tz.id)
                            "$sb @ ${formatGmtOffset()}"
                        } else {
                            DateUtils.formatDateRange(rootContext.platform.app.context, start.time, end.time, DateUtils.FORMAT_SHOW_TIME)
                        }
                    }
                } else {
                    formattedRange = if (tz == null) formatTime() else ("${formatTime()} @ ${formatGmtOffset()}")
                }
            }
            formattedRange?.let {
                data.put("timeText", it)
            }
        }
        // An unset style flag counts as true, so location and speaker show unless the style turns
        // them off; a null text adds no key.
        if (style.getBoolean(StyleKey.SHOW_LOCATION) ?: true) {
            locationText?.let {
                data.put("locationText", it)
            }
        }
        if (style.getBoolean(StyleKey.SHOW_SPEAKER) ?: true) {
            speakerText?.let {
                data.put("speakerText", it)
            }
        }
        return data
    }

    /**
     * With an end date, DateUtils formats the range in the device zone, using FORMAT_SHOW_YEAR or
     * else FORMAT_SHOW_DATE; with only a start it gives a MEDIUM date in the screen locale and
     * event zone; null if no start parses.
     */
    fun formatDate(showYear: Boolean): String? {
        parseStartDate()?.let { start ->
            parseEndDate()?.let { end ->
                val formatFlags = if (showYear) DateUtils.FORMAT_SHOW_YEAR else DateUtils.FORMAT_SHOW_DATE
                return DateUtils.formatDateRange(
                    rootContext.platform.app.context, start.time, end.time,
                    formatFlags
                )
            }
            val sdf = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, screenState.locale())
            sdf.timeZone = timeZone
            return sdf.format(start)
        }
        return null
    }

    /**
     * Tries the full or date-only parser per isAllDay, then "yyyy-MM-dd HH:mm", then ISO 8601 with
     * offset, logging and returning null when all fail; a missing key returns null at once.
     * DateFormat.parse ignores trailing text, so date-only parsing of a full timestamp keeps only
     * the day.
     */
    fun parseStartDate(): Date? {
        val startStr = article.valueFromMeta("start", true)?.toString()
        return try {
            if (startStr != null) {
                if (!isAllDay) {
                    dateTimeParser
                } else {
                    dateOnlyParser
                }.parse(startStr)
            } else {
                null
            }
        } catch (t: Throwable) {
            try {
                shortDateTimeParser.parse(startStr)
            } catch (t: Throwable) {
                try {
                    SimpleDateFormat(isoFormat, Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(startStr)
                } catch (t: Throwable) {
                    try {
                        Log.e("AgendaItemContext", "Error parsing startDate $startStr")
                    } catch (t: Throwable) {
                        Log.e("AgendaItemContext", "Error parsing startDate $startStr", t)
                    }
                    null
                }
            }
        }
    }

    /**
     * Same fallback chain as parseStartDate, applied to the "end" key.
     */
    fun parseEndDate(): Date? {
        val endStr = article.valueFromMeta("end", true)?.toString()
        return try {
            if (endStr != null) {
                if (!isAllDay) {
                    dateTimeParser
                } else {
                    dateOnlyParser
                }.parse(endStr)
            } else {
                null
            }
        } catch (t: Throwable) {
            try {
                shortDateTimeParser.parse(endStr)
            } catch (t: Throwable) {
                try {
                    SimpleDateFormat(isoFormat, Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(endStr)
                } catch (t: Throwable) {
                    try {
                        Log.e("AgendaItemContext", "Error parsing startDate $endStr")
                    } catch (t: Throwable) {
                        Log.e("AgendaItemContext", "Error parsing startDate $endStr")
                    }
                    null
                }
            }
        }
    }

    /**
     * AgendaStyle gets the agenda cell, a grid whose type label is "flex" gets the flex cell, and
     * other styles go to ArticleContext.
     */
    override fun createPresenter(style: CardStyle, data: Map<String, Any?>): ArticleItem {
        return when {
            style is AgendaStyle -> AgendaCellItem(this, data as Map<String, Any>, style)
            style is BaseGridLayout && style.gridType.label == "flex" -> FlexArticleCell(this, data)
            else -> super.createPresenter(style, data)
        }
    }

    /**
     * Start time in the screen locale's SHORT style, shown in the event zone; null for all-day
     * items or an unparsable start.
     */
    fun formatTime(): String? {
        if (!isAllDay) {
            parseStartDate()?.let { start ->
                val sdf = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT, screenState.locale())
                sdf.timeZone = timeZone
                return sdf.format(start)
            }
        }
        return null
    }

    fun formatGmtOffset(): String? {
        if (timeZone != TimeZone.getDefault()) {
            parseStartDate()?.let { start ->
                with(timeZone.getOffset(start.time) / 1000 / 60 / 60) {
                    return if (this >= 0) "GMT+$this" else "GMT$this"
                }
            }
            return null
        } else {
            return null
        }
    }
}
