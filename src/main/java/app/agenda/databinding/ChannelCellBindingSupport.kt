package app.agenda.databinding

import android.graphics.Paint
import androidx.lifecycle.LiveData
import app.agenda.ChannelContext
import app.article.ArticleItem
import app.badge.ContextBadge
import app.channel.model.Channel
import app.core.model.CardStyle
import app.core.model.Direction
import app.core.model.Icon
import app.core.model.Spacing
import app.core.model.StyleKey
import app.core.model.TextStyle
import app.ui.channel.BoxCell
import app.ui.channel.ChannelGridItem
import app.ui.channel.ChannelItem
import app.ui.channel.EventChannelCell
import app.ui.channel.style.BoxStyle
import app.ui.channel.style.ChannelEventStyle
import com.renmetix.androidcore.content.index.NikosListView

/*
 * What the channel card bindings (ChannelCardBinding, ChannelCardBinding2, ItemCardBinding) read
 * from their cells and styles.
 */

// ---- channel cells ----

/** The channel the cell shows. */
val ChannelItem.channel: ChannelContext get() = channelContext

/** The channel's stored details (its info properties). */
val ChannelContext.details: Channel get() = channel

/** The badge shown on the channel's cell. */
fun ChannelItem.badge(): ContextBadge? = style

/** The channel's thumbnail: the image the cell resolves from its channel and articles. */
@Suppress("UNCHECKED_CAST")
val ChannelGridItem.imageUrl: LiveData<String> get() = items

/** A bar cell (the only layout with a minimum height) takes the full width it is given. */
val ChannelGridItem.widthFactor: Float? get() = if (minHeight != null) 1f else null

/** The cover image of the event channel. */
@Suppress("UNCHECKED_CAST")
internal val EventChannelCell.imageUrl: LiveData<String> get() = thumbnailUrl as LiveData<String>

internal fun EventChannelCell.style(): CardStyle = viewModel

// ---- event channel styles ----

/** Thumb size relative to the cell width: THUMB_HEIGHT_RATIO, else the height ratio. */
fun ChannelEventStyle.thumbSizeFactor(): Float = getFloat(StyleKey.THUMB_HEIGHT_RATIO) ?: heightRatio

fun ChannelEventStyle.overlayEnabled(): Boolean = shouldShowShroud()

fun ChannelEventStyle.overlayVisible(): Boolean = shouldShowShroud()

fun ChannelEventStyle.overlayColor(): Int = shroudColor

fun ChannelEventStyle.iconTint(): Int = iconColor

/** The calendar icon of the event. */
val ChannelEventStyle.icon: Icon get() = calendarType

fun ChannelEventStyle.iconTextStyle(): TextStyle = buildTextStyle(StyleKey.DATE_FONT, StyleKey.DATE_TEXT_COLOR)

fun ChannelEventStyle.cellPadding(): Spacing = getSpacing()

fun ChannelEventStyle.cardColor(): Int = textBackgroundColor

fun ChannelEventStyle.cardElevated(): Boolean = isShadowEnabled

fun ChannelEventStyle.dividerVisible(): Boolean = shouldShowGradient()

fun ChannelEventStyle.dividerDirection(): Direction? = gradientDirection

fun ChannelEventStyle.dividerStartColor(): Int? = backgroundGradientStartColor

fun ChannelEventStyle.dividerEndColor(): Int? = backgroundGradientEndColor

fun ChannelEventStyle.subtitleVisible(): Boolean = showSubtitle()

fun ChannelEventStyle.titleVisible(): Boolean = isShowTitle

fun ChannelEventStyle.titleBold(): Boolean = isTitleBold()

fun ChannelEventStyle.subtitleBold(): Boolean = isSubtitleBold()

fun ChannelEventStyle.titleUppercase(): Boolean = isUpperCaseTitle

fun ChannelEventStyle.subtitleUppercase(): Boolean = isUpperCaseMeta

// ---- box cells ----

/** The box's "read more" button. */
internal val BoxCell.badgeLabel: String? get() = readMoreLabel

internal val BoxCell.badge: ContextBadge? get() = style

internal val BoxCell.badgeStyle: CardStyle? get() = style?.contentContext

/** The badge's text. */
val ContextBadge.text: LiveData<String>? get() = title

/** The style the badge is drawn with. */
val ContextBadge.style: CardStyle? get() = contentContext

val CardStyle.textStyle: TextStyle get() = titleTextStyle

fun CardStyle.color(key: StyleKey): Int? = getColorOrNull(key)

/** HEADER_TEXT_ALIGN ("left", "center" or "right"); left when absent. */
val BoxStyle.captionAlignment: Paint.Align
    get() = when (getString(StyleKey.HEADER_TEXT_ALIGN)?.lowercase()) {
        "center" -> Paint.Align.CENTER
        "right" -> Paint.Align.RIGHT
        else -> Paint.Align.LEFT
    }

val BoxStyle.badgeBackgroundColor: Int get() = footerButtonBackgroundColor

val BoxStyle.badgeTextStyle: TextStyle get() = footerButtonFont

val BoxStyle.badgeCornerRadius: Float get() = getCornerRadius().toFloat()

val BoxStyle.contentCornerRadius: Float get() = getCornerRadius().toFloat()

val BoxStyle.borderColor: Int? get() = getColorOrNull(StyleKey.BORDER_COLOR)

/** A one-pixel border where the style gives a border colour. */
val BoxStyle.borderWidth: Int? get() = borderColor?.let { 1 }

val BoxStyle.dimensions: Spacing get() = getSpacing()

val BoxStyle.articlesBackgroundColor: Int get() = textBackgroundColor

val BoxStyle.captionTextStyle: TextStyle get() = headerTextStyle

fun NikosListView.setArticles(list: List<ArticleItem>?) {
    articles = list.orEmpty()
}
