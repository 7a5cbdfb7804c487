package app.core.model

/**
 * The style keys the article page's stylesheet reads as CSS variables (`--<label>`): the colours
 * (as hex and as rgb triples) and the font sizes.
 */
object StyleKeys {
    @JvmField
    val colorKeys: List<StyleKey> = listOf(
        StyleKey.BACKGROUND_COLOR,
        StyleKey.TITLE_TEXT_COLOR,
        StyleKey.BODY_TEXT_COLOR,
        StyleKey.LINK_TEXT_COLOR,
        StyleKey.META_TEXT_COLOR
    )

    @JvmField
    val sizeKeys: List<StyleKey> = listOf(
        StyleKey.TITLE_FONT,
        StyleKey.BODY_FONT,
        StyleKey.META_FONT
    )
}
