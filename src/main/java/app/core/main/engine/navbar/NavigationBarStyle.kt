package app.core.main.engine.navbar

import android.graphics.Color
import app.core.main.engine.styles.ThemeStyles
import app.core.model.StyleKey

/** The system navigation bar, coloured like the tab bar above it. */
class NavigationBarStyle(private val themeStyles: ThemeStyles) {

    /** The tab bar colour of the theme; white when the theme gives no colour. */
    fun backgroundColor(): Int = themeStyles.color(StyleKey.TAB_BAR_COLOR) ?: Color.WHITE
}
