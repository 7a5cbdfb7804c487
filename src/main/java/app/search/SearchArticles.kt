package app.search

import android.database.Cursor
import androidx.arch.core.util.Function
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.channel.bundle.ArticleBundle
import app.channel.dao.ChannelDao
import com.renmetix.androidcore.engine.database.CoreDatabase
import e.a.a.grid.CellItem

/*
 * The search results: the articles stored in the search channel, paged, turned into cells.
 */

/** The article queries (the Article table's DAO). */
internal fun CoreDatabase.articleDao(): ChannelDao = getFeedDao()

/** The articles of the channel [channelId]/[channelCategory] in their sort order, paged. */
internal fun ChannelDao.queryByChannel(channelId: Long, channelCategory: String): ChannelArticlePages {
    val dao = this
    val db = (this as app.channel.dao.ArticleDaoImpl).__db
    return ChannelArticlePages(object : DataSource.Factory<Int, ArticleBundle>() {
        override fun create(): DataSource<Int, ArticleBundle> {
            val query = RoomSQLiteQuery.acquire(
                "SELECT Article.id, Article.channelId, Article.channelCategory FROM Article" +
                    " INNER JOIN Source ON Article.sourceId=Source.id" +
                    " WHERE Article.channelId=? AND Article.channelCategory=? ORDER BY Article.sort", 2
            )
            query.bindLong(1, channelId)
            query.bindString(2, channelCategory)
            return ChannelArticlesSource(dao, db, query)
        }
    })
}

/** Reads each row's article with its source, tags and author ([ChannelDao.findBundle]). */
internal class ChannelArticlesSource(private val dao: ChannelDao, db: RoomDatabase, query: RoomSQLiteQuery) :
    LimitOffsetDataSource<ArticleBundle>(db, query, false, "Article", "Source", "Profile") {
    override fun convertRows(cursor: Cursor): List<ArticleBundle> {
        val bundles = ArrayList<ArticleBundle>(cursor.count)
        while (cursor.moveToNext()) {
            dao.findBundle(cursor.getLong(0), cursor.getLong(1), cursor.getString(2))?.let { bundles.add(it) }
        }
        return bundles
    }
}

/** The channel's article pages, before they become cells. */
internal class ChannelArticlePages(private val factory: DataSource.Factory<Int, ArticleBundle>) {
    /** Each loaded article becomes the cell [mapper] makes of it. */
    fun map(mapper: ArticleMapper<ArticleBundle, CellItem>): ChannelCellPages =
        ChannelCellPages(factory.map(Function { bundle -> mapper.apply(bundle) as CellItem }))
}

/** The channel's cell pages. */
internal class ChannelCellPages(private val factory: DataSource.Factory<Int, CellItem>) {
    /** Each loaded page passes through [mapper] (which starts the authors' profile sync). */
    @Suppress("UNCHECKED_CAST")
    fun mapByPage(mapper: ContentSyncMapper<List<CellItem>, List<CellItem>>): DataSource.Factory<Int, CellItem> =
        factory.mapByPage(Function { page -> mapper.apply(page) as List<CellItem> })
}
