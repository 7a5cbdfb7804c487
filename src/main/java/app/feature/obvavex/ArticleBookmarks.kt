package app.feature.obvavex

import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import app.agenda.ArticleContext
import app.channel.dao.ArticleDao
import app.config.FeatureType
import app.config.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The bookmark toggle of one article. A bookmark is a copy of the article's row in the bookmarks
 * channel (category "bookmarks_channel"), which the bookmarks screen lists; [bookmarked] follows
 * whether such a copy exists.
 */
class ArticleBookmarks(
    /** The toolbar's and the article cell's form: available as the remote config's bookmarks feature says. */
    private val screenState: RemoteConfig?,
    private val context: ArticleContext
) {
    /** The bookmarks screen's form (swipe to remove, clear all); the DAO only names the store the rows live in. */
    constructor(articleDao: ArticleDao, context: ArticleContext) : this(null as RemoteConfig?, context)

    /** Whether the article is bookmarked; null until the store was read. */
    @JvmField
    val bookmarked = MutableLiveData<Boolean>()

    /** The toolbar toggle's checked state: the same value as [bookmarked]. */
    val isActive get() = bookmarked

    init {
        GlobalScope.launch(Dispatchers.IO) { bookmarked.postValue(isBookmarked()) }
    }

    fun isAvailable(): Boolean {
        val config = screenState ?: return true
        val section = config.getSectionConfig(FeatureType.BOOKMARKS).castTo(Map::class.java, true) as Map<String, Any?>?
        return FeatureConfiguration(section ?: emptyMap()).isEnabled()
    }

    /** Adds the bookmark when there is none, else removes it. */
    suspend fun toggle() {
        if (isBookmarked()) delete() else add()
    }

    suspend fun add() = withContext(Dispatchers.IO) {
        val article = context.article
        val database = context.database
        database.userDao.getLastChannel() // the bookmarks channel, made on first use
        database.runInTransaction {
            val channelId = database.query(SimpleSQLiteQuery(
                "SELECT id FROM Channel WHERE category = ? LIMIT 1", arrayOf<Any?>(CATEGORY))).use {
                if (it.moveToFirst()) it.getLong(0) else 0L
            }
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO Article (id, channelId, channelCategory, cdate, mdate, link, title, intro, content, descr, " +
                    "authorId, authorName, media, meta, numberOfLikes, numberOfComments, liked, sort, coverMedia, sourceId, workUUID) " +
                    "SELECT id, ?, ?, cdate, mdate, link, title, intro, content, descr, authorId, authorName, media, meta, " +
                    "numberOfLikes, numberOfComments, liked, sort, coverMedia, sourceId, workUUID FROM Article " +
                    "WHERE id = ? AND channelId = ? AND channelCategory = ?",
                arrayOf<Any?>(channelId, CATEGORY, article.id, article.channelId, article.channelCategory))
        }
        bookmarked.postValue(isBookmarked())
    }

    /** Removes this article from the bookmarks. */
    suspend fun delete() = withContext(Dispatchers.IO) {
        val database = context.database
        database.runInTransaction {
            database.openHelper.writableDatabase.execSQL(
                "DELETE FROM Article WHERE id = ? AND channelCategory = ?", arrayOf<Any?>(context.article.id, CATEGORY))
        }
        bookmarked.postValue(false)
    }

    /** Removes every bookmark. */
    suspend fun clear() = withContext(Dispatchers.IO) {
        val database = context.database
        database.runInTransaction {
            database.openHelper.writableDatabase.execSQL(
                "DELETE FROM Article WHERE channelCategory = ?", arrayOf<Any?>(CATEGORY))
        }
        bookmarked.postValue(false)
    }

    private fun isBookmarked(): Boolean =
        context.database.query(SimpleSQLiteQuery(
            "SELECT COUNT(*) FROM Article WHERE id = ? AND channelCategory = ?",
            arrayOf<Any?>(context.article.id, CATEGORY))).use { it.moveToFirst() && it.getInt(0) > 0 }

    private companion object {
        const val CATEGORY = "bookmarks_channel"
    }
}
