package app.ui.channel

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.ChannelDao

/** The stored articles of a channel, newest first; the list is read again whenever the Article table changes. */
internal fun ChannelDao.observeArticles(channelId: Long, category: String): LiveData<List<ArticleBundle>> =
    (this as ArticleDaoImpl).__db.invalidationTracker.createLiveData(arrayOf("Article"), false) {
        findArticles(SimpleSQLiteQuery("SELECT * FROM Article WHERE channelId = ? AND channelCategory = ? ORDER BY cdate DESC", arrayOf<Any?>(channelId, category)))
    }
