package app.carousel.render

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import app.agenda.ArticleContext
import app.article.ArticleItem
import app.channel.dao.ArticleDaoImpl
import app.channel.bundle.ArticleBundle
import app.core.model.CardStyle

/** The style of an articles carousel insert (number of articles, page control). */
typealias CarouselStyle = CarouselModel

/** The style of one article cell of a carousel. */
typealias CarouselItemStyle = CarouselItemModel

/**
 * The articles of a channel in their sort order, each with its source; the list is read again
 * whenever the Article table changes.
 */
fun ArticleDaoImpl.loadArticles(channelId: Long, channelCategory: String): LiveData<List<ArticleBundle>> =
    db.invalidationTracker.createLiveData(arrayOf("Article"), false) {
        findArticles(
            SimpleSQLiteQuery(
                "SELECT * FROM Article WHERE channelId = ? AND channelCategory = ? ORDER BY sort",
                arrayOf<Any?>(channelId, channelCategory)
            )
        )
    }

/** The article's cell in the given style, with no further data. */
fun ArticleContext.createDefaultPresenter(style: CardStyle): ArticleItem = createPresenter(style, null)
