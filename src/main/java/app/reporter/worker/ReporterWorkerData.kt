package app.reporter.worker

import android.content.Context
import android.net.Uri
import androidx.sqlite.db.SimpleSQLiteQuery
import app.agenda.ViewContext
import app.article.element.MediaType
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleRecordDaoImpl
import app.channel.model.ArticleTag
import com.renmetix.androidcore.engine.timeline.json.Article
import app.channel.dao.ChannelRepository
import app.channel.model.Channel
import app.engine.user.User
import app.platform.upload.PlatformVideoClient
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.ArticleQueries
import app.channel.dao.ChannelDao
import app.channel.model.TimelineArticle
import app.data.converter.DateConverter

/** The stored article rows that the work request with this id posts. */
internal fun ChannelDao.getByRequestId(requestId: String): List<TimelineArticle> =
    findArticles(SimpleSQLiteQuery("SELECT * FROM Article WHERE workUUID = ?", arrayOf<Any>(requestId)))
        .map { it.article }

/** The tags stored for the article in that channel. */
internal fun ArticleQueries.getCategoryIds(articleId: Long, channelId: Long, channelCategory: String): List<String> =
    getTags(articleId, channelId, channelCategory)

/** Writes these articles over their stored rows (matched by id, channel and channel category). */
internal fun ChannelDao.updateAll(articles: List<TimelineArticle>) {
    val db = (this as ArticleDaoImpl).__db.openHelper.writableDatabase
    articles.forEach {
        db.execSQL(
            "UPDATE Article SET cdate = ?, mdate = ?, link = ?, title = ?, intro = ?, content = ?, descr = ?, " +
                "authorId = ?, authorName = ?, media = ?, meta = ?, numberOfLikes = ?, numberOfComments = ?, " +
                "liked = ?, sort = ?, coverMedia = ?, sourceId = ?, workUUID = ? " +
                "WHERE id = ? AND channelId = ? AND channelCategory = ?",
            arrayOf<Any?>(
                DateConverter.formatDate(it.cdate), DateConverter.formatDate(it.mdate), it.link, it.title,
                it.intro, it.content, it.descr, it.authorId, it.authorName, it.media, it.meta,
                it.numberOfLikes, it.numberOfComments, if (it.liked) 1 else 0, it.sort,
                if (it.coverMedia) 1 else 0, it.sourceId, it.workUUID,
                it.id, it.channelId, it.channelCategory
            )
        )
    }
}

/** The stored channel rows with this id (one a category). */
internal suspend fun ChannelRepository.getChannels(channelId: Long): List<Channel> =
    getChannels(SimpleSQLiteQuery("SELECT * FROM Channel WHERE id = ?", arrayOf<Any>(channelId)))

/** Stores these article rows, replacing rows with the same keys. */
internal fun ChannelDao.insertArticles(articles: List<TimelineArticle>) = insertAll(articles)

/** The signed-in user, if any. */
internal fun ViewContext.getCurrentUser(): User? = currentUser

/** A post written in the app has no link of its own: the server gives it one when it stores it. */
internal val ReporterPostArticle.link: String? get() = null

/** Uploads the video to Vimeo through the platform's upload link (see [PlatformVideoClient.uploadVideoToVimeo]). */
internal suspend fun PlatformVideoClient.uploadVideo(
    context: Context, uri: Uri, vimeoAddInId: String, deleteSourceAfterUpload: Boolean
): Map<String, Any?>? = uploadVideoToVimeo(context, uri, vimeoAddInId, deleteSourceAfterUpload)

/** The stored article rows that the work request with this id wrote (see [getByRequestId]). */
internal fun ChannelDao.getByWorkerId(workerId: String): List<TimelineArticle> = getByRequestId(workerId)

/** Removes the tags stored for the article in any channel. */
internal fun ArticleQueries.deleteByArticleId(articleId: Long) {
    (this as ArticleRecordDaoImpl).__db.openHelper.writableDatabase
        .execSQL("DELETE FROM Tag WHERE articleId = ?", arrayOf<Any>(articleId))
}

/** Removes these rows of the Article table. */
internal fun ChannelDao.delete(articles: List<TimelineArticle>) {
    val db = (this as ArticleDaoImpl).__db.openHelper.writableDatabase
    articles.forEach {
        db.execSQL(
            "DELETE FROM Article WHERE id = ? AND channelId = ? AND channelCategory = ?",
            arrayOf<Any>(it.id, it.channelId, it.channelCategory)
        )
    }
}

/** The article as stored in that channel, with its source, or null. */
internal fun ChannelDao.getInChannel(articleId: Long, channelId: Long, channelCategory: String): ArticleBundle? =
    findBundle(articleId, channelId, channelCategory)

/** Stores these article rows, replacing rows with the same keys. */
internal fun ChannelDao.insert(articles: List<TimelineArticle>) = insertAll(articles)

/** Stores these tags. */
internal fun ArticleQueries.insert(tags: List<ArticleTag>) = insertArticleSections(tags)

/** The media type of a wire name (see [MediaType.Companion.fromValue]). */
internal fun MediaType.Companion.fromName(name: String): MediaType? = fromValue(name)

/** The row of an article the server returned, for one channel (see [TimelineArticle.Companion.fromJson]). */
internal fun TimelineArticle.Companion.fromArticle(
    article: Article, sourceId: Long, channelId: Long, channelCategory: String, sort: Int?, hasVideo: Boolean,
    authorId: String? = null
): TimelineArticle = TimelineArticle.fromJson(article, sourceId, channelId, channelCategory, sort, hasVideo, authorId)
