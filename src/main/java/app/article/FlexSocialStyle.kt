package app.article

import app.agenda.ViewContext
import app.core.model.ThemeConfig
import app.ui.cell.article.FlexArticleCellStyle
import app.ui.toggle.ToolbarAction

/**
 * Style of a social post cell: a flex article style whose byline actions are read as lists of
 * known actions (unknown keys dropped).
 */
open class FlexSocialStyle(
    context: ViewContext,
    overrides: Map<String, Any>?,
    themeOverride: ThemeConfig?
) : FlexArticleCellStyle(context, overrides, themeOverride) {

    val bylineLeftItems: List<ToolbarAction>
        get() = bylineLeftItems().filterNotNull()

    val bylineRightItems: List<ToolbarAction>
        get() = bylineRightItems().filterNotNull()
}
