package app.articleinfo.comments

import androidx.sqlite.db.SimpleSQLiteQuery
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDao
import app.channel.dao.ChannelDao
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.CommentDaoImpl
import app.channel.model.Comment2
import app.channel.model.TimelineArticle
import app.data.converter.DateConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The comment and article DAO calls CommentsRepository makes, run on the Room DAOs' own
// database and statements; those it makes from the main thread (posting, editing) move to IO.

private val ArticleDao.impl: CommentDaoImpl get() = this as CommentDaoImpl

/** The stored comments (top-level and replies) of one article. */
fun ArticleDao.findComments(articleId: Long, channelId: Long, channelCategory: String): List<Comment2> =
    impl.__db.query(SimpleSQLiteQuery(
        "SELECT articleId, channelId, channelCategory, id, parent_id, cdate, text, uid, author, deleted, checksum " +
            "FROM Comment WHERE articleId = ? AND channelId = ? AND channelCategory = ?",
        arrayOf<Any?>(articleId, channelId, channelCategory))).use { c ->
        val result = ArrayList<Comment2>(c.count)
        while (c.moveToNext()) {
            result += Comment2(
                articleId = c.getLong(0),
                channelId = c.getLong(1),
                channelCategory = c.getString(2),
                id = c.getLong(3),
                parent_id = if (c.isNull(4)) null else c.getLong(4),
                cdate = DateConverter.parseDate(c.getString(5)),
                text = c.getString(6),
                uid = c.getString(7),
                author = c.getString(8),
                deleted = c.getInt(9) != 0,
                checksum = c.getString(10)
            )
        }
        result
    }

fun ArticleDao.insertComments(comments: List<Comment2>) = impl.__insertionAdapterOfComment.insert(comments)

fun ArticleDao.deleteComments(comments: List<Comment2>) = impl.__deletionAdapterOfComment.handleMultiple(comments)

suspend fun ArticleDao.updateComments(comments: List<Comment2>) = withContext(Dispatchers.IO) { impl.__updateAdapterOfComment.handleMultiple(comments) }

/** Deletes a comment and its direct replies; returns the number of rows deleted. */
fun ArticleDao.deleteComment(id: Long, articleId: Long, channelId: Long): Int {
    val dao = impl
    val stmt = dao.deleteStatement.acquire()
    stmt.bindLong(1, articleId)
    stmt.bindLong(2, channelId)
    stmt.bindLong(3, id)
    stmt.bindLong(4, id)
    dao.__db.beginTransaction()
    try {
        val count = stmt.executeUpdateDelete()
        dao.__db.setTransactionSuccessful()
        return count
    } finally {
        dao.__db.endTransaction()
        dao.deleteStatement.release(stmt)
    }
}

/** The stored article with this key and its relations, or null. */
suspend fun ChannelDao.findArticle(id: Long, channelId: Long, channelCategory: String?): ArticleBundle? =
    withContext(Dispatchers.IO) { findBundle(id, channelId, channelCategory) }

/** Every stored copy of the article, in whatever channel it is kept. */
suspend fun ChannelDao.findArticles(articleId: Long): List<ArticleBundle> = withContext(Dispatchers.IO) {
    findArticles(SimpleSQLiteQuery("SELECT * FROM Article WHERE id = ?", arrayOf<Any?>(articleId)))
}

/** Writes the counters (likes, comments, liked) of the given articles to their stored rows. */
suspend fun ChannelDao.updateArticles(articles: List<TimelineArticle>) = withContext(Dispatchers.IO) {
    val db = (this@updateArticles as ArticleDaoImpl).__db
    db.runInTransaction {
        articles.forEach {
            db.openHelper.writableDatabase.execSQL(
                "UPDATE Article SET numberOfLikes = ?, numberOfComments = ?, liked = ? WHERE id = ? AND channelId = ? AND channelCategory = ?",
                arrayOf<Any?>(it.numberOfLikes, it.numberOfComments, if (it.liked) 1 else 0, it.id, it.channelId, it.channelCategory))
        }
    }
}

/** The app components the root context was built on. */
internal val app.agenda.RootNode.services: app.core.AppComponents get() = platform.app

/** The authenticated Retrofit factory of the platform services. */
internal val app.core.AppComponents.retrofit: app.core2.RetrofitFactory get() = platformServices
