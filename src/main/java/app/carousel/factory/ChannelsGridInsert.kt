/*
 * Defines a grid cell that shows channel thumbnails. The style's FILTER key names a screen-state
 * entry whose map drives a selector. The selector's channel contexts arrive as LiveData, and each
 * one becomes a thumbnail cell carrying the grid layout type and height ratio. The caption is the
 * insert title, or else the key of the insert's parent channel context.
 */
package app.carousel.factory

import androidx.lifecycle.LiveData
import app.agenda.ChannelContext
import app.agenda.ChannelContextSelector
import app.agenda.ViewContext
import app.core.model.CardStyle
import app.core.model.StyleKey
import e.a.a.grid.CellItem
import app.ui.util.UiHelpers
import com.renmetix.uprevent.R
import kotlinx.coroutines.runBlocking

class ChannelsGridCell(context: ViewContext, private val insert : DefaultCarouselFactory, styleParams:Map<String, Any>) : CellItem(context, styleParams) {
    override fun getViewType(): Int {
        return R.layout.cell_channels_grid_insert
    }

    val channels : LiveData<List<CellItem>> = run {
        val self = viewModel as ChannelsInsertStyle

        val f =self.getString(StyleKey.FILTER)?.let {
            screenState[it]
        }?.rawMap
        // With no filter key or no matching screen-state entry, an empty selector map is passed.
        val channelsSelector = ChannelContextSelector(f?: emptyMap(), context)
        UiHelpers.mapLiveData(channelsSelector.channelContexts) { it.map{
            // Height ratio defaults to 1f when the style gives none.
            it.createThumb(self.thumbStyle(), mapOf(
                "style" to mapOf(
                        "gridLayoutType" to self.layoutType.key,
                        "heightRatio" to (self.getFloat(StyleKey.THUMB_HEIGHT_RATIO)?:1f),
                    )
                )
            )} }
    }

    // 同じコンテキスト（参照）で、スタイルパラメータが等しければ同一とみなす
    override fun isSameAs(other: CellItem): Boolean {
        if (other !is ChannelsGridCell) return false
        return other.context===context &&
                other.styleParams == styleParams
    }

    /**
     * Uses the same test as isSameAs, so an item counts as the same cell only when its content
     * also counts as unchanged.
     */
    override fun hasSameContent(other: CellItem): Boolean {
        if (other !is ChannelsGridCell) return false
        return other.context===context &&
                other.styleParams == styleParams
    }
    override fun createViewModel(): CardStyle {
        return ChannelsInsertStyle(context, styleParams)
    }

    override val caption: String? get() {
        // runBlocking blocks the calling thread until ChannelsParentContext returns; a null
        // context gives a null caption.
        return insert.title?: runBlocking<ChannelContext?> {
            ChannelsParentContext(insert)
        }?.key
    }
}
