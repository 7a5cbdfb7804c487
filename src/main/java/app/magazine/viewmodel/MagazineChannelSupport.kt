package app.magazine.viewmodel

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.ChannelDao
import app.channel.empty.MagazineLayout
import app.config.RemoteConfig
import app.insert.Insert
import app.json.valueAt
import e.a.a.grid.CellItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

/*
 * What MagazineViewModel reads from its channel context and the article table, under the names it
 * calls them by.
 */

/** The channel's articles in feed order (sort, then newest first), paged by limit and offset. */
fun ChannelDao.articlesForChannel(channelId: Long, channelCategory: String?): DataSource.Factory<Int, ArticleBundle> {
    val dao = this as ArticleDaoImpl
    return object : DataSource.Factory<Int, ArticleBundle>() {
        override fun create(): DataSource<Int, ArticleBundle> {
            val query = RoomSQLiteQuery.acquire(
                "SELECT id, channelId, channelCategory FROM Article WHERE channelId = ? AND channelCategory IS ? ORDER BY sort IS NULL, sort ASC, cdate DESC, id DESC",
                2
            )
            query.bindLong(1, channelId)
            if (channelCategory == null) query.bindNull(2) else query.bindString(2, channelCategory)
            return object : LimitOffsetDataSource<ArticleBundle>(dao.db, query, false, "Article") {
                override fun convertRows(cursor: Cursor): List<ArticleBundle> {
                    val rows = ArrayList<ArticleBundle>()
                    while (cursor.moveToNext()) {
                        dao.findBundle(cursor.getLong(0), cursor.getLong(1), cursor.getString(2))?.let { rows.add(it) }
                    }
                    return rows
                }
            }
        }
    }
}

/** How many articles the channel holds. */
fun ChannelDao.countForChannel(channelId: Long, channelCategory: String): Int = countArticles(channelId, channelCategory)

/** The article's cell in the magazine: the presenter its context picks for the magazine layout. */
internal fun MagazineViewModel.articleCell(article: ArticleBundle): CellItem =
    ArticleContext.fromArticleWithSource(article, context).createPresenter(magazineLayout, styleParams)

/** The magazine's inserts for a channel, and the configuration they are read from. */
class MagazineChannelConfig(private val context: ChannelContext) {

    /** Emits each configuration the app receives, and null while none is held (after a logout). */
    val liveParams: LiveData<RemoteConfig?>
        get() = context.root.platform.app.remoteConfigClient.configHolder

    /** The visible inserts of the channel's magazine layout, as the current configuration gives them. */
    @Suppress("UNCHECKED_CAST")
    fun channelsFor(channelContext: ChannelContext): List<Insert?> =
        MagazineLayout(channelContext, channelContext.params?.valueAt("style")?.castTo(Map::class.java, true) as Map<String, Any?>?).visibleItems
}

fun ChannelContext.channelConfig(): MagazineChannelConfig = MagazineChannelConfig(this)

/** A platform channel is kept in sync with the server; other (local) channels are not. */
val ChannelContext.syncEnabled: Boolean
    get() = channel.category == "platform_channel"

/**
 * The background work of a channel while its magazine is shown: a refresh of its articles every
 * few minutes. One instance a channel, shared by every view model of that channel.
 */
class ChannelJobs private constructor(private val context: ChannelContext) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    val isRunning = MutableLiveData(false)

    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            isRunning.postValue(true)
            try {
                while (isActive) {
                    delay(REFRESH_INTERVAL_MS)
                    try {
                        context.subscriptions.refresh(listOf(context.channel))
                    } catch (t: Throwable) {
                        Log.w("ChannelJobs", "Failed to refresh channel ${context.channel.id}", t)
                    }
                }
            } finally {
                isRunning.postValue(false)
            }
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }

    fun notifications(): ChannelNotifications = ChannelNotifications(context)

    companion object {
        private const val REFRESH_INTERVAL_MS = 5 * 60 * 1000L
        private val byChannel = HashMap<Pair<Long, String>, ChannelJobs>()

        @Synchronized
        fun of(context: ChannelContext): ChannelJobs =
            byChannel.getOrPut(context.channel.id to context.channel.category) { ChannelJobs(context) }
    }
}

/** The notification-center entries of a channel. */
class ChannelNotifications(private val context: ChannelContext) {
    /** Marks the channel's unread "new article" notifications as read. */
    suspend fun markAllRead(channelId: Long) {
        val unread = context.database.pollDao.getNewArticlesForChannel(channelId).filter { !it.read_status }
        if (unread.isNotEmpty()) {
            context.rootContext.config.getNotificationCenter().markNotificationsAsRead(unread)
        }
    }
}

fun ChannelContext.jobs(): ChannelJobs = ChannelJobs.of(this)

/**
 * Waits until a filtered channel's view model is cleared (its fragment is gone for good), then
 * stops the channel's jobs and cleans up what was stored for it.
 */
class FragmentDestroyHandler(private val viewModel: MagazineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.viewModelScope.coroutineContext[Job]?.join()
        viewModel.context.jobs().stop()
        withContext(Dispatchers.IO) {
            viewModel.getDatabase().syncDao.cleanUp()
        }
    }
}
