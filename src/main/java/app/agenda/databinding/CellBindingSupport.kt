package app.agenda.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.agenda.core.common.media.image.ImageData
import app.article.ArticleItem
import app.article.element.MediaItem
import app.core.model.CardStyle
import app.core.model.Corner
import app.core.model.DimensionKey
import app.core.model.Direction
import app.core.model.Icon2
import app.core.model.Spacing
import app.core.model.StyleKey
import app.core.model.TextStyle
import app.ui.channel.style.ChannelStyle
import app.ui.util.UiHelpers
import e.a.a.grid.CellItem

/*
 * The names under which the hand-written cell bindings of this package read their cells and
 * styles. Each reads the value the cell or the style already holds.
 */

// ---- images ----

/** Loads the image into the view, or clears the view when there is none. */
fun UiHelpers.loadImage(view: ImageView, image: ImageData?, placeholder: Drawable?, error: Drawable?, tint: Int?) =
    loadImageUrl(view, image?.url, placeholder, error, null, tint)

/** The size of a cell padding for this spacing level. */
fun Spacing.dimension(key: DimensionKey): Float = spacingFor(key)

// ---- article cells ----

/** The article's cell image: the media item shown in cells, when it has a url. */
fun ArticleItem.image(): ImageData? =
    mediaItem?.let { MediaItem.buildUrl(it.attributes) }?.let { ImageData(it) }

// ---- cells ----

fun CellItem.showSubtitle(): Boolean = hasSubtitle

/** The cell's title: its caption (an article's or a channel's title). */
fun CellItem.title(): String? = caption

fun CellItem.subtitle(): String? = subtitle

fun CellItem.label(): String? = label

/** The style the cell is drawn with. */
fun CellItem.cellStyle(): CardStyle = viewModel

fun CellItem.onClicked(view: View) = onClick(view)

fun CardStyle.stringValue(key: StyleKey): String? = getString(key)

// ---- card styles ----

fun CardStyle.titleTextStyle(): TextStyle = titleTextStyle

fun CardStyle.subtitleTextStyle(): TextStyle = buildTextStyle(StyleKey.SUBTITLE_FONT, StyleKey.BODY_TEXT_COLOR)

fun CardStyle.isTitleBold(): Boolean = titleTextStyle.typeface.isBold

fun CardStyle.isTitleItalic(): Boolean = titleTextStyle.typeface.isItalic

fun CardStyle.isSubtitleBold(): Boolean = subtitleTextStyle().typeface.isBold

fun CardStyle.isSubtitleItalic(): Boolean = subtitleTextStyle().typeface.isItalic

fun CardStyle.showTitle(): Boolean = isShowTitle

fun CardStyle.showSubtitle(): Boolean = isShowBody

fun CardStyle.showSeparator(): Boolean = isShowSeparator

/** A separator between the cards of a grid, drawn where the style shows separators. */
fun CardStyle.showCardSeparator(): Boolean = isShowSeparator

fun CardStyle.separatorColor(): Int = separatorColor

fun CardStyle.spacing(): Spacing = getSpacing()

fun CardStyle.backgroundColor(): Int = backgroundColor

fun CardStyle.backgroundStartColor(): Int? = getColorOrNull(StyleKey.BACKGROUND_GRADIENT_START_COLOR)

fun CardStyle.backgroundEndColor(): Int? = getColorOrNull(StyleKey.BACKGROUND_GRADIENT_END_COLOR)

fun CardStyle.gradientDirection(): Direction? = gradientDirection

fun CardStyle.gradientStartColor(): Int? = gradientStartColor

fun CardStyle.gradientEndColor(): Int? = gradientEndColor

fun CardStyle.cardCornerRadius(): Int = getCornerRadius()

fun CardStyle.hasShadow(): Boolean = isShadowEnabled

// ---- channel thumb styles ----

fun ChannelStyle.showGradient(): Boolean = shouldShowGradient()

/** The corner the channel's icon sits in. */
fun ChannelStyle.iconCorner(): Corner? = corner

/** The icon a channel without an icon of its own shows in its corner. */
fun ChannelStyle.defaultIcon(): Icon2? = cornerImage
