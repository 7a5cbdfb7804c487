package app.reporter

import androidx.sqlite.db.SimpleSQLiteQuery
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.ArticleQueries
import app.channel.dao.ArticleRecordDaoImpl
import app.channel.dao.ChannelDao
import app.channel.model.Channel
import e.a.a.b.timeline.TimelineClient

/** The channel the article is shown in (see [ArticleContext.findChannelAncestor]). */
internal fun ArticleContext.getChannelContext(): ChannelContext? = findChannelAncestor()

/** The client that loads the articles of the channels from the server into the database. */
internal fun ArticleContext.getArticleLoader(): TimelineClient = rootContext.platform.app.timelineClient

/** Loads the channel's articles from position [offset] up to (not including) [last]. */
internal suspend fun TimelineClient.loadArticles(channel: Channel, last: Int, offset: Int) =
    load(channel, offset, last - offset)

/** The stored rows of the article (one a channel it is in) that came from the given source. */
internal fun ChannelDao.getArticlesById(articleId: Long, sourceId: Long): List<ArticleBundle> =
    findArticles(SimpleSQLiteQuery("SELECT * FROM Article WHERE id = ? AND sourceId = ?", arrayOf<Any>(articleId, sourceId)))

/** Removes these rows of the Article table (their tags go with them by cascade). */
internal fun ChannelDao.delete(articles: List<ArticleBundle>) {
    val db = (this as ArticleDaoImpl).__db.openHelper.writableDatabase
    articles.forEach {
        db.execSQL(
            "DELETE FROM Article WHERE id = ? AND channelId = ? AND channelCategory = ?",
            arrayOf<Any>(it.article.id, it.article.channelId, it.article.channelCategory)
        )
    }
}

/** Removes the tags stored for the article in any channel. */
internal fun ArticleQueries.deleteById(articleId: Long) {
    (this as ArticleRecordDaoImpl).__db.openHelper.writableDatabase
        .execSQL("DELETE FROM Tag WHERE articleId = ?", arrayOf<Any>(articleId))
}
