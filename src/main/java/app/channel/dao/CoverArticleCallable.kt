package app.channel.dao

import androidx.room.RoomSQLiteQuery
import app.channel.bundle.ArticleBundle
import java.util.concurrent.Callable

/**
 * Reads the first article the query selects (a channel's cover article) with its source, tags
 * and author; null when there is none. The live data built over it reruns it on table changes.
 */
class CoverArticleCallable(
    private val dao: ArticleDaoImpl,
    private val query: RoomSQLiteQuery
) : Callable<ArticleBundle?> {
    override fun call(): ArticleBundle? {
        val article = dao.__db.query(query).use { if (it.moveToFirst()) ArticleDaoImpl.readArticle(it) else null } ?: return null
        return dao.findBundle(article.id, article.channelId, article.channelCategory)
    }

    protected fun finalize() {
        query.release()
    }
}
