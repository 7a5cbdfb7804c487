/*
 * Resolves style values for a named theme. Each theme holds an optional override map, and resolve
 * checks that map by a key's label, then walks parent keys from fallbackMap, then falls back to
 * built-in defaults. loadTheme builds the override map from remote config by collecting the theme
 * and its chain of parent themes, ending with "main", and combining them with mergeAllRight.
 * Spacing, font size and corner radius are read lazily from the same overrides by matching enum
 * labels.
 */
package app.core.model

import android.util.Log
import app.config.RemoteConfig
import app.core.model.StyleKey.*
import app.posttype.PostType
import app.json.mergeAllRight
import app.json.valueAt
import java.util.Locale

class ThemeConfig(
    name: String,
    val overrides: Map<String, Any?>?
) {
    /**
     * Evaluated once per instance. It falls back to Spacing.NORMAL when overrides is null, the key
     * is absent, or the string matches no Spacing label.
     */
    val spacing by lazy {
        overrides?.valueAt("spacing")?.castTo(String::class.java, true)?.let {
            Spacing.values().firstOrNull { item: Spacing ->
                item.label == it
            }
        } ?: Spacing.NORMAL
    }

    val fontSize by lazy {
        overrides?.valueAt("fontSize")?.castTo(String::class.java, true)?.let {
            TextSize.values().firstOrNull { item: TextSize ->
                item.label == it
            }
        } ?: TextSize.NORMAL
    }

    /**
     * The "cornerRadius" string is matched against Elevation labels, with Elevation.NONE as the
     * fallback.
     */
    val cornerRadius by lazy {
        overrides?.valueAt("cornerRadius")?.castTo(String::class.java, true)?.let {
            Elevation.values().firstOrNull { item: Elevation ->
                item.label == it
            }
        } ?: Elevation.NONE
    }

    /**
     * colorCache returns this same map instance, so writes through either name are shared.
     */
    val cache = mutableMapOf<StyleKey, Any?>()

    /** The colors resolved from this theme, by property (see [cache]). */
    val colorCache: MutableMap<StyleKey, Any?> get() = cache

    /**
     * An override found under the key's label wins, and a null value counts as absent. Otherwise
     * the parent key is resolved against this same theme, and defaultValue is used only when the
     * key has no parent. For example, with no overrides, LINK_TEXT_COLOR resolves THEME_COLOR,
     * which gives "#0091F8" if it has no override and no parent.
     */
    fun resolve(property: StyleKey): Any? = overrides?.get(property.label)
        ?: parentOf(property).let { parent ->
            if (parent != null) resolve(parent) else defaultValue(property)
        }

    companion object {
        /**
         * Has no overrides, so every lookup goes through fallbacks and defaults.
         */
        val defaultTheme = ThemeConfig("main", null)

        /**
         * Maps each child key to its parent key, forming chains such as AUTHOR_FONT to META_FONT
         * to BODY_FONT.
         */
        private val fallbackMap: Map<StyleKey, StyleKey> = mutableMapOf(
            SELECTED_TEXT_COLOR to LIGHT_TEXT_COLOR,
            SELECTED_BACKGROUND_COLOR to THEME_COLOR,
            TEXT_SELECTED_BACKGROUND_COLOR to THEME_COLOR,
            ICON_COLOR to THEME_COLOR,
            SELECTED_ICON_COLOR to THEME_COLOR,
            UNSELECTED_ICON_COLOR to TEXT_COLOR,
            TEXT_FIELD_BAR_BACKGROUND_COLOR to BACKGROUND_COLOR,
            LIGHT_TEXT_COLOR to BACKGROUND_COLOR,
            LINK_TEXT_COLOR to THEME_COLOR,
            TEXT_BACKGROUND_COLOR to BACKGROUND_COLOR,
            BORDER_COLOR to SEPARATOR_COLOR,
            DISABLED_COLOR to SEPARATOR_COLOR,

            SUBTITLE_FONT to TITLE_FONT,
            META_FONT to BODY_FONT,
            AUTHOR_FONT to META_FONT,
            DATE_FONT to META_FONT,
            SOURCE_FONT to META_FONT,

            AUTHOR_TEXT_COLOR to META_TEXT_COLOR,
            DATE_TEXT_COLOR to META_TEXT_COLOR,
            SOURCE_TEXT_COLOR to META_TEXT_COLOR,

            BAR_COLOR to TEXT_BACKGROUND_COLOR,

            TOP_BAR_COLOR to BAR_COLOR,
            TOP_BAR_ICON_COLOR to THEME_COLOR,
            TOP_BAR_TEXT_COLOR to TITLE_TEXT_COLOR,
            TOP_BAR_FONT to TITLE_FONT,

            TOOL_BAR_COLOR to THEME_COLOR,
            TOOL_BAR_ICON_COLOR to LIGHT_TEXT_COLOR,

            ACTIVE_DOT_COLOR to THEME_COLOR,

            TAB_BAR_COLOR to BAR_COLOR,
            TAB_BAR_ICON_COLOR to THEME_COLOR,
            TAB_BAR_INACTIVE_ICON_COLOR to TEXT_COLOR,

            COMMENT_BUBBLE_BACKGROUND_COLOR to TEXT_BACKGROUND_COLOR,

            MESSAGE_PRIMARY_BUBBLE_BACKGROUND_COLOR to THEME_COLOR,
            MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR to LIGHT_TEXT_COLOR,
            MESSAGE_PRIMARY_BUBBLE_HIGHLIGHT_COLOR to TEXT_COLOR,
            MESSAGE_SECONDARY_BUBBLE_TEXT_COLOR to TEXT_COLOR,
            MESSAGE_SECONDARY_BUBBLE_HIGHLIGHT_COLOR to THEME_COLOR
        ).also { map ->
            // Keys without an explicit fallback inherit from the root key their label names
            val rootKeys = listOf(TEXT_COLOR, FONT, DATE_FORMAT)
            // Explicit entries are kept as they are. The three root keys are skipped so they never
            // become their own parent. The when picks the first match, so a label containing both
            // "textcolor" and "font" maps to TEXT_COLOR.
            StyleKey.values().forEach { key ->
                if (!map.containsKey(key) && key !in rootKeys) {
                    // Lowercasing with Locale.US makes the substring tests independent of the
                    // label's case and the device locale.
                    val label = key.label.lowercase(Locale.US)
                    when {
                        "textcolor" in label -> map[key] = TEXT_COLOR
                        "font" in label -> map[key] = FONT
                        "dateformat" in label -> map[key] = DATE_FORMAT
                    }
                }
            }
        }.toMap()

        /**
         * Holds every key whose label contains "color" in any case, and fontKeys does the same for
         * "font".
         */
        val colorKeys = StyleKey.values()
            .filter { c: StyleKey -> c.label.contains("color", ignoreCase = true) }
        val fontKeys = StyleKey.values()
            .filter { c: StyleKey -> c.label.contains("font", ignoreCase = true) }

        /**
         * Keys without a built-in value recurse through their parent. The result is null when the
         * chain ends without a default. The two color-map keys return a light/dark map instead of
         * a string.
         */
        private fun defaultValue(property: StyleKey): Any? = property.run {
            when(this) {
                BORDER_COLOR -> "#dddddd"
                BACKGROUND_COLOR -> "#ffffff"
                COLOR_MAP_FILL_COLOR -> mapOf(
                    "light" to "#dddddd",
                    "dark" to "#333333"
                )
                COLOR_MAP_BACKGROUND_COLOR -> mapOf(
                    "light" to "#bbbbbb",
                    "dark" to "#333333"
                )
                NOTIFICATION_COLOR -> "#ff2600"
                THEME_COLOR -> "#0091F8"
                ERROR_COLOR -> "#ff0000"
                TITLE_TEXT_COLOR -> "#222222"
                TITLE_FONT -> {
                    Log.w("Theme", "for titleFont")
                    "Arial-Bold"
                }
                FONT -> "Arial"
                else -> parentOf(property)?.let(::defaultValue)
            }
        }

        /**
         * Returns null for a key mapped to itself, so resolve and defaultValue stop instead of
         * recursing on the same key.
         */
        private fun parentOf(style: StyleKey): StyleKey? =
            fallbackMap[style]?.takeIf { it != style }

        /** The theme of that name in the config (see [loadTheme]). */
        fun forName(name: String, config: RemoteConfig): ThemeConfig = loadTheme(name, config)

        /**
         * The name is looked up in obvaVexSettings first. socialThemes, keyed by PostType labels,
         * is consulted and built only if that lookup misses. Parent themes, however, come only
         * from feedSettings.
         */
        fun loadTheme(name: String, config: RemoteConfig): ThemeConfig {
            val myTheme =
                config.obvaVexSettings.value[name] ?:
                    socialThemes.value[name]
            val overrides = myTheme?.overrides

            val allThemes = config.feedSettings.value
            // "main", or missing feedSettings, keeps the theme's own overrides unmerged.
            if (name == "main" || allThemes == null) return ThemeConfig(name, overrides)

            val parents = mutableListOf<Map<String, Any?>?>(overrides)
            // A missing or empty "parent" value means "main".
            var parentName = overrides?.valueAt("parent")?.castTo(String::class.java, true)
                ?.takeIf { it.isNotEmpty() } ?: "main"

            // Walk the parent chain, ending with the main theme if it exists
            while (true) {
                // The walk stops at the first name absent from feedSettings, and "main" is always
                // the last link it adds.
                val parent = allThemes[parentName] ?: break
                parents += parent
                if (parentName == "main") break
                // A non-string parent value is treated as "main".
                parentName = (parent["parent"] as? String)?.takeIf { it.isNotEmpty() } ?: "main"
            }
            // Null entries, such as an unknown theme's overrides, are dropped before merging. For
            // example, theme "promo" with parent "dark", whose parent is empty, merges [promo,
            // dark, main] when all three exist.
            return ThemeConfig(name, parents.filterNotNull().mergeAllRight())
        }

        /**
         * Each social theme overrides only "themeColor" and inherits everything else through
         * fallbacks.
         */
        private val socialThemes = lazy {
            mapOf(
                PostType.TWEET to "#4dabe4",
                PostType.YOUTUBE to "#DA322A",
                PostType.FACEBOOK_POST to "#0071A1",
                PostType.FACEBOOK_AD to "#0071A1",
                PostType.LINKED_IN to "#395185",
                PostType.INSTAGRAM to "#a139a1",
                PostType.YAMMER_POST to "#265495"
            ).mapKeys { it.key.label }.mapValues {
                ThemeConfig(
                    name = it.key,
                    overrides = mapOf("themeColor" to it.value)
                )
            }
        }
    }
}
