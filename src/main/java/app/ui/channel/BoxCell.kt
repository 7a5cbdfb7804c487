/*
 * Shows a box of a channel's articles. The channel's article feed is cut to the style's article
 * count and turned into presenters, and the cell's span grows with the style's minimum width.
 */
package app.ui.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.article.ArticleItem
import app.core.model.CardStyle
import app.i18n.StringKey
import app.ui.channel.style.BoxStyle
import app.ui.util.UiHelpers
import app.ui.util.mapLiveData
import com.renmetix.uprevent.R
import kotlin.math.ceil

internal class BoxCell(context: ChannelContext, styleParams: Map<String, Any?>) : ChannelItem(context, styleParams) {
    val readMoreLabel = context.strings().get(StringKey.READ_MORE)
    val articles: LiveData<List<ArticleItem>>
    val layoutId = R.layout.cell_nikos_box
    override fun getViewType(): Int = layoutId

    init {
        // On each emission the list is trimmed to BoxStyle.articleCount, read from viewModel at
        // that moment. Each kept article gets a presenter with a new BoxStyle built from the same
        // style parameters.
        articles = context.database.feedDao.observeArticles(
            channelId = context.channel.id,
            category = context.channel.category
        ).mapLiveData { articles ->
            articles.take(
                (viewModel as BoxStyle).articleCount
            ).map { item ->
                ArticleContext.fromArticleWithSource(
                    item, context
                ).let { it.createPresenter(BoxStyle(this.context, this.styleParams, null), emptyMap()) }
            }
        }
        // The cast throws ClassCastException unless mapLiveData returns a MutableLiveData.
        UiHelpers.assignLiveData(articles as MutableLiveData<List<ArticleItem>>, emptyList())
    }

    override fun createViewModel(): CardStyle = BoxStyle(context, styleParams, null)
    /**
     * For example, a minimumWidth of 300 and a width of 120 give ceil(2.5) = 3. A null width or a
     * missing minimum width keeps span.
     */
    override fun getSpanForWidth(width: Float?): Int {
        if (width == null) return span
        return width.let { w -> viewModel.minimumWidth?.let { ceil(it.toFloat() / w).toInt() } } ?: span
    }
}
