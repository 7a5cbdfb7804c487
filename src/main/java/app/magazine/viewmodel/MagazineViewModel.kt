/*
 * Pages a channel's stored articles from the database into cells, mixes the configured channel
 * inserts into those pages, and refreshes from the network through a boundary callback. A second
 * Room query watches the id of the channel's first sorted article and passes on only changed
 * values. When the live configuration changes, the inserts are recomputed off the main thread, and
 * the data source is invalidated if their hash differs, so the paged list rebuilds. Visibility and
 * teardown calls start or stop sync jobs, mark notifications read, publish the navigation bar
 * config to state and clean up sync data.
 */
package app.magazine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import app.config.RemoteConfig
import e.a.a.grid.CellItem
import androidx.paging.toLiveData
import androidx.room.RoomSQLiteQuery
import app.action.BackgroundDispatchers
import app.action.DistinctValueObserver
import app.action.StateViewModel
import app.agenda.ChannelContext
import app.article.TimelineBoundaryCallback
import app.ui.channel.ChannelItem
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.LatestArticleIdCallable
import app.channel.empty.MagazineLayout
import app.channel.model.ProfileCollection
import app.feature.obvavex.ReporterConfiguration
import app.insert.Insert
import app.json.valueAt
import app.navbar.buildConfig
import app.paging.mixIn
import com.renmetix.androidcore.engine.database.CoreDatabase
import app.ui.util.mapLiveData
import app.extensions.android.ktx.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MagazineViewModel(
    val context: ChannelContext,
    private val params: Map<String, Any?>?
) : StateViewModel() {

    /**
     * When params hold no "style" map, null reaches the layout.
     */
    private val layout: MagazineLayout = MagazineLayout(context, params?.valueAt("style")?.asType(Map::class.java, true) as Map<String, Any?>?)

    /**
     * Marking notifications read stays on unless the param is present and false.
     */
    private val autoMarkAsRead: Boolean by lazy {
        params?.valueAt("autoMarkNotificationsAsRead")?.asBoolean() ?: true
    }

    /**
     * Reassigned by the configuration observer below, together with channelsKey.
     */
    private var channels = context.channelConfig().channelsFor(context)
    private var pageCount = 0
    /**
     * The keys are sorted before the list is turned into a string, so equal channel data gives the
     * same hash whatever the maps' key order; the observer compares against this value.
     */
    private var channelsKey = Insert.hash(channels.map { it?.data?.toSortedMap() }.toString())
    /**
     * Exposed to callers through pageCache and itemCache; this class only holds them.
     */
    private val loadedKeys = mutableSetOf<String>()
    private val seenIds   = mutableSetOf<String>()
    private var lastArticleId: Long? = null

    private val boundaryCallback = TimelineBoundaryCallback(context, viewModelScope)
    private val loading = context.jobs().isRunning.mapLiveData { it }
    private val refreshing = boundaryCallback.refreshing

    /**
     * Paging requires maxSize to be at least pageSize plus twice prefetchDistance: 15 + 2 × 10 =
     * 35, which is under 40.
     */
    private val pagingConfig = Config(
        pageSize = 15,
        prefetchDistance = 10,
        enablePlaceholders = false,
        maxSize = 40
    )

    private var profiles: ProfileCollection? = null

    /**
     * The inserts lambda reads channels each time a data source is built, so an invalidation picks
     * up the updated channels.
     */
    private var pagedList = getDatabase().feedDao
        .articlesForChannel(context.channel.id, context.channel.category)
        .map { article -> articleCell(article) }
        .mapByPage { items -> items }
        .mixIn(
            inserts = { channels },
            countItemsInDataSource = {
                getDatabase().feedDao.countForChannel(context.channel.id, context.channel.category)
            }
        )
        .toLiveData(pagingConfig, boundaryCallback = boundaryCallback)

    private val latestArticleId: LiveData<Long>

    init {
        // Id of the first sorted article of this channel, only emitted when it changes
        val articleDao = getDatabase().feedDao as ArticleDaoImpl
        val channelId = context.channel.id
        val channelCategory = context.channel.category
        // The 2 is the number of bind arguments, which are filled at index 1 and 2 below.
        val query = RoomSQLiteQuery.acquire(
            "SELECT id FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT 1",
            2
        )
        query.bindLong(1, channelId)
        // A null category is bound as SQL NULL rather than as a string.
        if (channelCategory == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, channelCategory)
        }
        // Room reruns the callable whenever the article table is invalidated. The true flag runs
        // it in a transaction.
        val latestId: LiveData<Long> = articleDao.db.invalidationTracker
            .createLiveData(arrayOf("article"), true, LatestArticleIdCallable(articleDao, query))
        // The mediator forwards latestId through DistinctValueObserver, so repeated ids after
        // unrelated table writes are dropped.
        val distinct = MediatorLiveData<Long>()
        distinct.addSource(latestId, DistinctValueObserver(distinct))
        latestArticleId = distinct
    }

    /**
     * Each configuration value is returned unchanged. The channel rebuild is launched on the IO
     * dispatcher alongside it.
     */
    private val paramsLive = context.channelConfig().liveParams.mapLiveData { config ->
        viewModelScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
            // Rebuild the mixed-in channels when their configuration changed
            val updatedChannels = context.channelConfig().channelsFor(context)
            val updatedKey = Insert.hash(updatedChannels.map { it?.data?.toSortedMap() }.toString())
            if (updatedKey != channelsKey) {
                channels = updatedChannels
                channelsKey = updatedKey
                // A new data source is created from the mixIn lambdas. If no list has been
                // delivered yet, nothing is invalidated.
                pagedList.value?.dataSource?.invalidate()
            }
        }
        config
    }

    private val reporterConfiguration: ReporterConfiguration by lazy {
        ReporterConfiguration(context)
    }

    private val canWriteSources = ReporterConfiguration.sourcesCache.switchMap {
        liveData {
            emit(reporterConfiguration.hasWritableSources())
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this refresh runs after
     * boundaryCallback and pagedList exist.
     */
    init {
        if (context.syncEnabled) {
            boundaryCallback.refresh()
            context.jobs().start()
        } else {
            context.jobs().stop()
        }
    }

    open fun becameVisible() {
        // The notification and layout work runs on IO. Only the state update below switches to
        // Main.
        viewModelScope.launch(viewModelScope.coroutineContext + BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
            if (autoMarkAsRead && context.appConfig().notifications().isEnabled()) {
                context.jobs().notifications().markAllRead(context.channel.id)
            }

            val navConfig = layout.buildConfig(
                params?.valueAt("title")?.asType(String::class.java, true) ?: context.key,
                params?.valueAt("collapsibleNavBar")?.asBoolean() ?: false
            )

            withContext(Dispatchers.Main) {
                mutableState.update(navConfig)
            }
        }

        // Update jobs as well
        if (context.syncEnabled) {
            context.jobs().start()
        } else {
            context.jobs().stop()
        }
    }

    fun onFragmentDestroy() {
        // Launched in viewModelScope, so the cleanup is cancelled if the scope is already cleared.
        viewModelScope.launch {
            withContext(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
                context.database.syncDao.cleanUp()
            }
        }
    }

    fun getDatabase(): CoreDatabase = context.database

    /** The layout the article cells are presented in. */
    val magazineLayout: MagazineLayout
        get() = layout

    /** The "style" params, read by the article cells. */
    @Suppress("UNCHECKED_CAST")
    internal val styleParams: Map<String, Any?>
        get() = params?.valueAt("style")?.asType(Map::class.java, true) as Map<String, Any?>? ?: emptyMap()

    /** The feed's pages of cells. */
    val articles: LiveData<PagedList<CellItem>>
        get() = pagedList

    /** Id of the channel's first sorted article, each time it changes. */
    val categoryItemCount: LiveData<Long>
        get() = latestArticleId

    /** The first-article id the fragment saw last. */
    var lastCategoryId: Long? = null

    /** The most pages the feed has held while shown. */
    var maxPage = 0

    /** The configuration, kept observed so that the mixed-in channels follow it. */
    val categoryMap: LiveData<RemoteConfig?>
        get() = paramsLive

    /** Keys of the channel data already loaded, and ids of the items already seen. */
    val pageCache: MutableSet<String>
        get() = loadedKeys
    val itemCache: MutableSet<String>
        get() = seenIds

    /** The number of pages the channel's stored articles fill; the article id only marks the change. */
    suspend fun getPages(articleId: Long): Int = withContext(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
        val count = getDatabase().feedDao.countForChannel(context.channel.id, context.channel.category)
        // This is ceiling division, for example 31 articles give (31 + 14) / 15 = 3 pages, and 0
        // articles give 0.
        pageCount = (count + pagingConfig.pageSize - 1) / pagingConfig.pageSize
        pageCount
    }

    /**
     * Same as onFragmentDestroy.
     */
    fun cleanUp() = onFragmentDestroy()

    /** Publishes the navigation bar of the magazine's layout again. */
    fun applyNavBar() {
        // Builds the same config as becameVisible, but synchronously on the calling thread and
        // without marking notifications read.
        mutableState.update(
            layout.buildConfig(
                params?.valueAt("title")?.asType(String::class.java, true) ?: context.key,
                params?.valueAt("collapsibleNavBar")?.asBoolean() ?: false
            )
        )
    }
}
