/*
 * Works out a channel grid cell's title text and thumbnail URL from the channel's info properties
 * and its article bundles. It is called with a LiveDataScope, sets parent.titleSource as a side
 * effect and emits at most one URL.
 */
package app.ui.channel

import androidx.lifecycle.LiveDataScope
import app.core.model.StyleKey
import app.insert.behavior.InsertField
import app.ui.channel.style.ChannelStyle as ChannelThumbStyle
import app.ui.util.UiHelpers
import app.channel.bundle.ArticleBundle

class ThumbnailResolver(
    private val articles: List<ArticleBundle>,
    private val parent: ChannelGridItem  ) {

    suspend operator fun invoke(flower: LiveDataScope<String?>) {
        val cellStyle = parent.viewModel
        var titleAssigned = false
        // The INTRO property takes priority. The first article's title is used only when there is
        // no intro, and only that case sets titleAssigned.
        if (cellStyle.isShowBody) {
            val introText = parent.channelContext.channel
                .getInfoProperty(InsertField.INTRO)?.castTo(String::class.java, true)
            if (introText != null) {
                UiHelpers.assignLiveData(parent.titleSource, introText)
            } else {
                val firstArticleTitle = articles.firstOrNull()?.article?.title
                if (firstArticleTitle != null) {
                    UiHelpers.assignLiveData(parent.titleSource, firstArticleTitle)
                    titleAssigned = true
                }
            }
        }
        val thumbImage = parent.channelContext.channel
            .getInfoProperty(InsertField.THUMB_IMAGE)?.castTo(String::class.java, true)
        // The image priority is THUMB_IMAGE, then an article image when the style allows it, then
        // DEFAULT_IMAGE, then the style's background image.
        if (thumbImage != null) {
            flower.emit(thumbImage)
        } else if ((parent.viewModel as ChannelThumbStyle).isUseArticleImage) {
            // When the title came from the first article, its image is taken too. Otherwise the
            // first article flagged coverMedia is used.
            val article = if (titleAssigned)  articles.firstOrNull()
            else articles.firstOrNull { it.article.coverMedia }
            // Nothing is emitted if no article or media description is found.
            article?.article?.mediaItemForCell?.description?.let { flower.emit(it) }
        } else {
            val defaultImage = parent.channelContext.channel
                .getInfoProperty(InsertField.DEFAULT_IMAGE)?.castTo(String::class.java, true)
            if (defaultImage != null) {
                flower.emit(defaultImage)
            } else {
                flower.emit((parent.viewModel as ChannelThumbStyle).getString(StyleKey.BACKGROUND_IMAGE))
            }
        }
    }
}
