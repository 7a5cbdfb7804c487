package app.carousel.factory

import app.ui.channel.ChannelLayout
import app.config.RemoteConfig
import e.a.a.grid.CellItem
import e.a.a.grid.LayoutType

/** The style of a channels grid insert (grid layout type, thumb type, filter). */
typealias ChannelsInsertStyle = GridCarouselModel

/** The layout of the channel thumbs the grid shows. */
fun GridCarouselModel.thumbStyle(): ChannelLayout = channelThumbType

/** The name the layout type goes by in the config ("columns", "carousel", ...). */
val LayoutType.key: String get() = label

/** The remote config the cell resolves its selectors in. */
internal val CellItem.screenState: RemoteConfig get() = layoutConfig
