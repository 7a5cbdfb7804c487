package app.related

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SimpleSQLiteQuery
import app.agenda.ViewContext
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.ChannelDao
import app.core.CoreApplicationModel
import app.notification.center.NotificationCenterClient

/** The application model, which holds the loading state, the tab bar state and the refresh. */
fun ViewContext.controller(): CoreApplicationModel = config

/** The notification centre of the app. */
val CoreApplicationModel.notificationCenter: NotificationCenterClient get() = getNotificationCenter()

/**
 * The articles of the channel in their sort order, page by page. A data source is invalidated (and
 * the list read again) whenever the Article table changes.
 */
fun ChannelDao.articlesForChannel(channelId: Long, category: String): DataSource.Factory<Int, ArticleBundle> {
    val dao = this
    return object : DataSource.Factory<Int, ArticleBundle>() {
        override fun create(): DataSource<Int, ArticleBundle> = ChannelArticlesSource(dao, channelId, category)
    }
}

private class ChannelArticlesSource(
    private val dao: ChannelDao,
    private val channelId: Long,
    private val category: String
) : PositionalDataSource<ArticleBundle>() {
    private val observer = object : InvalidationTracker.Observer("Article") {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        (dao as? ArticleDaoImpl)?.db?.invalidationTracker?.addWeakObserver(observer)
    }

    private fun page(offset: Int, count: Int): List<ArticleBundle> = dao.findArticles(
        SimpleSQLiteQuery(
            "SELECT * FROM Article WHERE channelId = ? AND channelCategory = ? ORDER BY sort LIMIT ? OFFSET ?",
            arrayOf<Any?>(channelId, category, count, offset)
        )
    )

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ArticleBundle>) {
        val total = dao.countArticles(channelId, category)
        val position = computeInitialLoadPosition(params, total)
        val size = computeInitialLoadSize(params, position, total)
        val items = page(position, size)
        if (items.size == size) {
            callback.onResult(items, position, total)
        } else {
            // The table changed between the count and the read: read again.
            invalidate()
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ArticleBundle>) {
        callback.onResult(page(params.startPosition, params.loadSize))
    }
}
