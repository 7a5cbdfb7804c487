package app.core.main.engine.styles

import android.graphics.Color
import app.core.main.engine.StyleProvider
import app.core.model.StyleKey
import app.core.model.ThemeConfig
import app.json.JsonValue
import app.ui.util.UiHelpers

/** The colours of the app's main theme ("main" in the remote config, over the built-in defaults). */
class ThemeStyles(private val styleProvider: StyleProvider) {

    val theme: ThemeConfig by lazy { ThemeConfig.loadTheme("main", styleProvider.remoteConfig) }

    /**
     * The colour of [key] for the current light or dark mode; null when the theme's value is not a
     * colour code.
     */
    fun color(key: StyleKey): Int? =
        UiHelpers.toColorCode(JsonValue(theme.resolve(key)), styleProvider.darkMode)?.let { code ->
            runCatching { Color.parseColor(code) }.getOrNull()
        }
}
