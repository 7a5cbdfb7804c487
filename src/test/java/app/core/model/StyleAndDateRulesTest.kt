package app.core.model

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.core2.DateFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Style keys and layouts by their config names, dates as lists show them, icons with fallbacks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StyleAndDateRulesTest {
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @After
    fun restoreDefaults() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    private fun styleKey(name: String) = StyleKey.values().firstOrNull { it.label == name }

    @Test
    fun configNamesSelectOneStyleKeyOrLayout() {
        assertEquals(StyleKey.THEME_COLOR, styleKey("themeColor"))
        assertEquals(StyleKey.DATE_FORMAT_MORE_THAN_A_YEAR_AGO, styleKey("dateFormatMoreThanAYearAgo"))
        // Names are case-sensitive and unknown names select nothing.
        assertNull(styleKey("ThemeColor"))
        assertNull(styleKey("noSuchStyle"))
        // Every key comes back from its own name, so no two keys share a name.
        StyleKey.values().forEach { assertEquals(it, styleKey(it.label)) }
        CellType.values().forEach { type -> assertEquals(type, CellType.values().single { it.label == type.label }) }
        assertEquals("channelTitleThumb", CellType.CHANNEL_TITLE_THUMB.label)
    }

    @Test
    fun pastDatesReadRelativeWithinAWeekThenAsDates() {
        Locale.setDefault(Locale.US)
        val now = System.currentTimeMillis()
        assertEquals("5 minutes ago", DateFormatter.format(Date(now - 5 * 60_000L - 5_000L)))
        assertEquals("2 days ago", DateFormatter.format(Date(now - 2 * 86_400_000L - 60_000L)))
        val old = Date(now - 30 * 86_400_000L)
        assertEquals(java.text.SimpleDateFormat("dd MMMM yyyy").format(old), DateFormatter.format(old))
    }

    @Test
    fun daysAreCalendarDaysOfTheDefaultZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        val lateEvening = Date(1_700_086_200_000L) // 2023-11-15 23:10 in Berlin, 22:10 UTC
        val nextMorning = Date(1_700_089_800_000L) // 2023-11-16 00:10 in Berlin, 23:10 UTC
        assertFalse(DateFormatter.isSameDay(lateEvening, nextMorning))
        assertEquals(1, DateFormatter.compare(lateEvening, nextMorning))
        assertEquals(0, DateFormatter.compare(nextMorning, nextMorning))
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        assertTrue(DateFormatter.isSameDay(lateEvening, nextMorning))
        assertEquals(0, DateFormatter.compare(lateEvening, nextMorning))
    }

    @Test
    fun fetchedTextsChangeOnlyWithTheirContent() {
        assertEquals(DateFormatter.normalize("{\"a\": [1, 2]}"), DateFormatter.normalize("{\n  \"a\":[1,2]\n}"))
        assertNotEquals(DateFormatter.normalize("{\"a\":\"x y\"}"), DateFormatter.normalize("{\"a\":\"xy\"}"))
        assertEquals(DateFormatter.format("widgets()"), DateFormatter.format("widgets()"))
        assertNotEquals(DateFormatter.format("widgets()"), DateFormatter.format("widgets(1)"))
    }

    @Test
    fun missingImageShowsItsFallback() {
        val context = RuntimeEnvironment.getApplication()
        val dir = File(context.filesDir, "resources/images").apply { mkdirs() }
        File(dir, "avatar.png").outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        assertTrue(Icon2("avatar").loadDrawable(context) is BitmapDrawable)
        assertTrue(Icon2("unknown_avatar", Icon2("avatar")).loadDrawable(context) is BitmapDrawable)
        assertNull(Icon2("unknown_avatar").loadDrawable(context))
    }
}
