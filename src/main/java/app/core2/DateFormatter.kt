package app.core2

import android.text.format.DateUtils
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Date helpers (shown dates, day comparisons) and the content digests that tell whether fetched
 * data, configs or articles changed. Days are calendar days in the device's default time zone.
 */
object DateFormatter {

    /**
     * Formats the dates that are more than a week away: "dd MMMM yyyy" in the default locale and
     * time zone at first use.
     */
    @JvmField
    val formatter: Lazy<DateFormat> = lazy { SimpleDateFormat("dd MMMM yyyy") }

    /**
     * Within a week of now, a relative text with minute resolution in the device language
     * ("5 minutes ago", "2 days ago", "In 3 hours"); further away, the formatter's date.
     */
    @JvmStatic
    fun format(date: Date): String {
        val now = System.currentTimeMillis()
        if (Math.abs(now - date.time) < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(date.time, now, DateUtils.MINUTE_IN_MILLIS).toString()
        }
        val format = formatter.value
        return synchronized(format) { format.format(date) }
    }

    /**
     * Digest of a fetched text, so a stored copy is only rewritten when the text changed.
     */
    @JvmStatic
    fun format(text: String): String = hash(text)

    /**
     * Same year, month and day of month in the default time zone, so 23:50 and 00:10 of the next
     * day are different days.
     */
    @JvmStatic
    fun isSameDay(date: Date, other: Date): Boolean {
        val first = Calendar.getInstance().apply { time = date }
        val second = Calendar.getInstance().apply { time = other }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.MONTH) == second.get(Calendar.MONTH) &&
            first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Calendar days from date to now in the default time zone: 0 for the same day, 1 for the day
     * before (even if only minutes apart), negative for later days.
     */
    @JvmStatic
    fun compare(date: Date, now: Date): Int = (epochDay(now) - epochDay(date)).toInt()

    private fun epochDay(date: Date): Long {
        val time = date.time
        return Math.floorDiv(time + TimeZone.getDefault().getOffset(time), DateUtils.DAY_IN_MILLIS)
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text.
     */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /** Digest of an entity's fields, stored beside it to find changed content. */
    @JvmStatic
    fun checksum(text: String): String = hash(text)

    /** Digest of a server response, kept to skip an unchanged response. */
    @JvmStatic
    fun fingerprint(text: String): String = hash(text)

    /** Digest of a value joined with its salt, sent beside the value so the receiver can check it. */
    @JvmStatic
    fun signature(text: String): String = hash(text)

    /**
     * The text without the whitespace outside string literals, so two JSON texts that differ only
     * in layout give the same result. Whitespace inside "..." (and escaped quotes) is kept.
     */
    @JvmStatic
    fun normalize(text: String): String {
        val result = StringBuilder(text.length)
        var inString = false
        var escaped = false
        for (c in text) {
            if (inString) {
                result.append(c)
                when {
                    escaped -> escaped = false
                    c == '\\' -> escaped = true
                    c == '"' -> inString = false
                }
            } else if (!c.isWhitespace()) {
                if (c == '"') inString = true
                result.append(c)
            }
        }
        return result.toString()
    }
}
