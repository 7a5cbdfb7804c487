package app.ui.cell.article

import app.agenda.ViewContext
import app.core.model.ThemeConfig

/**
 * Style of a compact article cell: the video-capable flex article style, read by the compact
 * cell's views.
 */
open class CompactArticleStyle @JvmOverloads constructor(
    context: ViewContext,
    overrides: Map<String, Any>?,
    themeOverride: ThemeConfig? = null
) : VideoStyle(context, overrides, themeOverride)
