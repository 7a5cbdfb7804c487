package app.bookmarks

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SimpleSQLiteQuery
import app.agenda.ViewContext
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDao
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.ChannelDao
import com.renmetix.androidcore.engine.database.CoreDatabase

/** The comment DAO, which the bookmark actions name as the store of the bookmarked rows. */
internal fun ViewContext.articleDao(): ArticleDao = database.downloadDao

/** The app database. */
internal val ViewContext.db: CoreDatabase get() = database

/**
 * Pages the stored articles of a channel, newest first; with [like] only those whose title or
 * intro match the LIKE pattern. A new source is made whenever the Article table changes.
 */
internal fun ChannelDao.articlesFor(channelId: Long, channelCategory: String, like: String? = null): DataSource.Factory<Int, ArticleBundle> {
    val dao = this
    return object : DataSource.Factory<Int, ArticleBundle>() {
        override fun create(): DataSource<Int, ArticleBundle> = ChannelArticlesSource(dao, channelId, channelCategory, like)
    }
}

private class ChannelArticlesSource(
    private val dao: ChannelDao,
    private val channelId: Long,
    private val channelCategory: String,
    private val like: String?
) : PositionalDataSource<ArticleBundle>() {
    private val observer = object : InvalidationTracker.Observer(arrayOf("Article")) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        (dao as ArticleDaoImpl).__db.invalidationTracker.addWeakObserver(observer)
    }

    private fun where(): Pair<String, List<Any?>> =
        if (like == null) "WHERE channelId = ? AND channelCategory = ?" to listOf(channelId, channelCategory)
        else "WHERE channelId = ? AND channelCategory = ? AND (title LIKE ? OR intro LIKE ?)" to listOf(channelId, channelCategory, like, like)

    private fun count(): Int {
        val (where, args) = where()
        return (dao as ArticleDaoImpl).__db.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM Article $where", args.toTypedArray()))
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    private fun load(offset: Int, size: Int): List<ArticleBundle> {
        val (where, args) = where()
        return dao.findArticles(SimpleSQLiteQuery("SELECT * FROM Article $where ORDER BY cdate DESC LIMIT ? OFFSET ?", (args + size + offset).toTypedArray()))
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ArticleBundle>) {
        val total = count()
        val start = computeInitialLoadPosition(params, total)
        callback.onResult(load(start, computeInitialLoadSize(params, start, total)), start, total)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ArticleBundle>) {
        callback.onResult(load(params.startPosition, params.loadSize))
    }
}
