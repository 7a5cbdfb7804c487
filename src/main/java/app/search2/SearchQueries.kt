package app.search2

import app.channel.dao.ArticleDao
import app.channel.dao.ChannelDao
import app.channel.dao.ChannelDaoImpl
import app.channel.dao.CommentDaoImpl
import app.channel.model.Source

/*
 * The writes of a search into its channel, under the names SearchJob and SearchClient use.
 */

/** Stores the sources the table does not hold yet. */
internal fun ChannelDaoImpl.relevantChannelSources(sources: List<Source>) = putSources(sources)

/** Removes the comments of the channel [channelId]/[channelCategory]. */
internal fun ArticleDao.deleteByChannel(channelId: Long, channelCategory: String) {
    (this as CommentDaoImpl).__db.openHelper.writableDatabase.execSQL(
        "DELETE FROM Comment WHERE channelId=? AND channelCategory=?", arrayOf<Any?>(channelId, channelCategory)
    )
}

/** Removes the articles of the channel [channelId]/[channelCategory]. */
internal fun ChannelDao.deleteByChannel(channelId: Long, channelCategory: String) {
    (this as app.channel.dao.ArticleDaoImpl).__db.openHelper.writableDatabase.execSQL(
        "DELETE FROM Article WHERE channelId=? AND channelCategory=?", arrayOf<Any?>(channelId, channelCategory)
    )
}
