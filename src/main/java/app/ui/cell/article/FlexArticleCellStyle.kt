package app.ui.cell.article

import app.agenda.ViewContext
import app.core.model.StyleKey
import app.core.model.ThemeConfig
import app.ui.toggle.ToolbarAction

/**
 * Style of a flex article cell: the magazine cell style plus the toolbar actions of its byline
 * (left and right) and of its bottom bar, each a list of ToolbarAction keys in the style.
 */
open class FlexArticleCellStyle @JvmOverloads constructor(
    context: ViewContext,
    overrides: Map<String, Any>?,
    themeOverride: ThemeConfig? = null
) : MagazineCellStyle(context, overrides, themeOverride) {

    /**
     * The actions listed under the key, in order; a key naming no ToolbarAction gives a null
     * entry. Null when the style has no such list.
     */
    fun parseItems(key: StyleKey): List<ToolbarAction?>? =
        getStringList(key)?.map { item -> ToolbarAction.values().firstOrNull { it.key == item } }

    fun bylineLeftItems(): List<ToolbarAction?> = parseItems(StyleKey.BYLINE_LEFT_ITEMS) ?: emptyList()

    fun bylineRightItems(): List<ToolbarAction?> = parseItems(StyleKey.BYLINE_RIGHT_ITEMS) ?: emptyList()

    fun bottomBarLeftItems(): List<ToolbarAction?> = parseItems(StyleKey.BOTTOM_BAR_LEFT_ITEMS) ?: emptyList()
}
