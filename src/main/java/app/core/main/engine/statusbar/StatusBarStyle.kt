package app.core.main.engine.statusbar

import android.graphics.Color
import app.core.main.engine.styles.ThemeStyles
import app.core.model.StyleKey

/** The system status bar, coloured like the top bar below it. */
class StatusBarStyle(private val themeStyles: ThemeStyles) {

    /** The top bar colour of the theme; white when the theme gives no colour. */
    fun backgroundColor(): Int = themeStyles.color(StyleKey.TOP_BAR_COLOR) ?: Color.WHITE
}
