/*
 * Drives a paged agenda list for one channel. Articles from the feed DAO are wrapped per page,
 * grouped by the start date of agenda items and flattened into cells, with
 * TimelineBoundaryCallback loading more at the edges. Style, title, nav bar collapsing and
 * auto-mark-as-read come from the params map. becameVisible must be called each time the screen
 * shows, to publish the top bar and sync the controller's logged-in state.
 */
package app.related

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.action.BackgroundDispatchers
import app.action.StateViewModel
import app.agenda.AgendaItem
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.agenda2.AgendaCellItem
import app.agenda2.AgendaPeriod
import app.agenda2.AgendaStyle
import app.article.TimelineBoundaryCallback
import app.core.model.StyleKey
import e.a.a.grid.CellItem
import app.json.jsonAt
import app.navbar.TopBarModel
import app.ui.util.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class AgendaItemsListViewModel(val context: ChannelContext, private val params: Map<String, Any>?): StateViewModel() {
    val agendaModel = AgendaStyle(context, params?.let { jsonAt(it, "style").valueAs(Map::class.java, true) as Map<String, Any>? })
    /**
     * Defaults to true when params are missing or lack the flag.
     */
    val autoMarkAsRead: Boolean by lazy { params?.let { jsonAt(it, "autoMarkNotificationsAsRead").asBoolean }  ?: true }
    val refreshState: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Passes the controller's loading state through unchanged.
     */
    val isVisible: LiveData<Boolean> = UiHelpers.mapLiveData(context.controller().loadingState, UnboxBoolean)
    private val agendaItemsProvider = TimelineBoundaryCallback(context, viewModelScope)
    /**
     * Pages of 15, prefetched when 10 from an edge, at most 40 items kept, and no placeholders.
     */
    private val pagingConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(15)
        .setPrefetchDistance(10)
        .setMaxSize(40)
        .build()
    /**
     * Grouping is done inside each page, so a date group that spans a page boundary is split into
     * two groups.
     */
    val agendaItems: LiveData<PagedList<CellItem>> = context.database.feedDao.articlesForChannel(context.channel.id, context.channel.category).map {
                    ArticleContext.fromArticleWithSource(it, context)
                }.mapByPage {
                    // mutableMapOf keeps insertion order, so groups appear in the order of their
                    // first article.
                    mutableMapOf<Any?, MutableList<ArticleContext>>().apply {
                        it.forEach { article ->
                            // Items without a start date end up in the null group
                            val groupingAttribute = (article as? AgendaItem)?.parseStartDate()?.run groupByDate@ {
                                // A missing or unknown GROUP_BY value falls back to DAY.
                                val groupByParam = agendaModel.getString(StyleKey.GROUP_BY)
                                val period = groupByParam?.run { AgendaPeriod.values().firstOrNull { it.value == groupByParam } }
                                        ?: AgendaPeriod.DAY
                                return@groupByDate when (period) {
                                    // Calendar.MONTH is zero-based, so the 5th day of the third
                                    // month of year Y gives the key "5/2/Y".
                                    AgendaPeriod.DAY -> Calendar.getInstance().let { cal ->
                                        cal.time = this
                                        "${cal.get(Calendar.DAY_OF_MONTH)}/${cal.get(Calendar.MONTH)}/${cal.get(Calendar.YEAR)}"
                                    }
                                }
                            }
                            // All non-agenda articles and all items without a date share the null
                            // key.
                            getOrPut(groupingAttribute) { mutableListOf() }.add(article)
                        }
                    }.flatMap {
                        // Only the first cell of each group gets hasDetail set, and only if it is
                        // an AgendaCellItem.
                        it.value.map { ArticleContext.createDefaultPresenter(it, agendaModel) as CellItem }.also {
                            it.firstOrNull()?.run {
                                if(this is AgendaCellItem) hasDetail = true
                            }
                        }
                    }
                }.toLiveData(pagingConfig, boundaryCallback = agendaItemsProvider)

    /**
     * The same logged-in check runs again in becameVisible, so the state is kept current each time
     * the screen shows.
     */
    init {
        context.controller().run {
            if(context.shouldHideTabBar) setLoggedOut() else setLoggedIn()
        }
    }

    fun becameVisible() {
        // Falls back to the context key when there is no title param.
        val baseTitle = params?.let { jsonAt(it, "title").valueAs(String::class.java, true) } ?: context.key
        val collapsible = params?.let { jsonAt(it, "collapsibleNavBar").asBoolean } ?: false
        UiHelpers.assignLiveData(mutableState, TopBarModel.`buildConfig$default`(agendaModel, baseTitle, collapsible, null, null, 12, null))
        context.controller().run {
            if(context.shouldHideTabBar) setLoggedOut() else setLoggedIn()
        }
        // Marking articles as read runs on the IO dispatcher, and only for logged-in users with
        // auto-marking enabled.
        if(context.isLoggedIn && autoMarkAsRead) {
            viewModelScope.launch(viewModelScope.coroutineContext + BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
                context.controller().notificationCenter.markNewArticleNotificationsForChannelAsRead(context.channel.id)
            }
        }
    }
}
