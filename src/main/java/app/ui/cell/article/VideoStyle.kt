package app.ui.cell.article

import app.agenda.ViewContext
import app.core.model.Icon
import app.core.model.StyleKey
import app.core.model.TextStyle
import app.core.model.ThemeConfig

/**
 * Style of an article cell that may show the article's video: the flex article cell style (texts,
 * media, toolbar items) that the cell's views and its toolbars read.
 */
open class VideoStyle @JvmOverloads constructor(
    context: ViewContext,
    overrides: Map<String, Any>?,
    themeOverride: ThemeConfig? = null
) : FlexArticleCellStyle(context, overrides, themeOverride) {

    /** The parts of the cell in their default order (byline, title, media, body). */
    @JvmField
    val defaultOrder: List<String> = ArticlePart.values().map { it.key }

    /** The icon drawn over the media of a video article. */
    @JvmField
    val playIcon: Icon = Icon.PLAY

    /** Whether the title is given as HTML (the style's "captionHtml" flag; false when absent). */
    fun isCaptionHtml(): Boolean = getStyleMap()["captionHtml"] as? Boolean ?: false

    /** Whether the body is given as HTML (the style's "bodyHtml" flag; false when absent). */
    fun isBodyHtml(): Boolean = getStyleMap()["bodyHtml"] as? Boolean ?: false

    fun showSeparator(): Boolean = isShowSeparator

    fun getMediaCornerRadius(): Int = getCornerRadius()

    fun isCaptionUppercase(): Boolean = isUpperCaseTitle

    fun isBodyUppercase(): Boolean = isUpperCaseBody

    fun getTextStyle(font: StyleKey, color: StyleKey): TextStyle = buildTextStyle(font, color)

    fun hasElevation(): Boolean = isShadowEnabled

    fun getIconTintColor(): Int = getColor(StyleKey.ICON_COLOR)

    fun getCaptionStyle(): TextStyle = titleTextStyle

    fun getBodyStyle(): TextStyle = bodyTextStyle
}
