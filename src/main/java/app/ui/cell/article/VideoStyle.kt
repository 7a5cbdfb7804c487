package app.ui.cell.article

import app.agenda.ViewContext
import app.core.model.ThemeConfig

/**
 * Style of an article cell that may show the article's video: the flex article cell style (texts,
 * media, toolbar items) that the cell's views and its toolbars read.
 */
open class VideoStyle @JvmOverloads constructor(
    context: ViewContext,
    overrides: Map<String, Any>?,
    themeOverride: ThemeConfig? = null
) : FlexArticleCellStyle(context, overrides, themeOverride)
