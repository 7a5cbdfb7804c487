/*
 * Builds a carousel insert cell for a channel. It loads the channel's articles from the database
 * as LiveData and keeps the first numberOfArticles of each emission. Each kept article is wrapped
 * in an article context and a default presenter.
 */
package app.carousel.render

import androidx.lifecycle.LiveData
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.article.ArticleItem
import app.channel.dao.ArticleDaoImpl
import app.core.model.CardStyle
import app.insert.Insert
import app.insert.InsertCell
import app.ui.util.UiHelpers
import com.renmetix.uprevent.R

class CarouselInsert(insert: Insert, override val context: ChannelContext, styleParams : Map<String, Any>) : InsertCell(insert, context, styleParams) {
    override fun createViewModel(): CardStyle {
        return CarouselStyle(context, styleParams)
    }

    override fun getViewType(): Int {
        return R.layout.cell_articles_carousel_insert
    }

    val articles: LiveData<List<ArticleItem>> =
        UiHelpers.mapLiveData((context.database.feedDao as ArticleDaoImpl).loadArticles(context.channel.id, context.channel.category)) {
            it.take((viewModel as CarouselStyle).numberOfArticles)
                .map { ArticleContext.fromArticleWithSource(it, context) }
                .map { it.createDefaultPresenter(CarouselStyle(context, this.styleParams)) }
        }
}
