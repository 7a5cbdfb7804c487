/*
 * Holds search-screen state for one channel. Its init builds a paged list of the channel's
 * articles, mapped per item and then per page, runs refreshSearch and clears the query. The hint
 * and subtitle then follow the query through SearchTextFunction. The repository and profile store
 * are created lazily on first use, and the extension jobs share this class's loading flag, id sets
 * and profile collection.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.action.SingleLiveEvent
import app.action.StateViewModel
import app.agenda.ChannelContext
import e.a.a.grid.CellItem
import app.channel.empty.EmptySearchState
import app.channel.model.ProfileCollection
import app.navbar.buildConfig
import app.search2.SearchClient
import app.search2.SearchService
import app.ui.util.assignLiveData
import app.ui.util.mapLiveData
import java.util.LinkedHashSet

class SearchViewModel(
  @JvmField val context: ChannelContext,
  @JvmField val style: EmptySearchState
): StateViewModel() {

  var profilesMainCollection: ProfileCollection? = null
  /**
   * Keeps insertion order and drops duplicates; syncProfiles sends these ids to the profiles
   * client.
   */
  @JvmField val profileIds = LinkedHashSet<String>()
  @JvmField val selectedIds = LinkedHashSet<String>()

  val isLoading = MutableLiveData(false)
  val loading: LiveData<Boolean> = isLoading
  @JvmField val query = MutableLiveData<String?>()
  val searchConfig = buildConfig(style)

  val profileStore by lazy { SearchQueryListener(SearchScreen(this)) }
  val searchHint = mapLiveData(query, SearchTextFunction(this))
  val searchSubtitle = mapLiveData(query, SearchTextFunction(this, true))

  val events = SingleLiveEvent<Any?>()

  /**
   * Loads pages of 15, fetches again within 10 items of the end, keeps at most 40 items and shows
   * no placeholders.
   */
  val pagingConfig = Config(
    pageSize = 15,
    prefetchDistance = 10,
    enablePlaceholders = false,
    maxSize = 40
  )

  val searchRepository by lazy {
    SearchClient(
      context.rootContext.platform.app.platformServices.create("https://platform.example/", SearchService::class.java),
      context.database,
      context.remoteConfig
    )
  }

  var pagedResults: LiveData<PagedList<CellItem>>

  init {
    context.run {
      val data = database
        .run { articleDao().queryByChannel(channel.id, channel.category) }
        .map(ArticleMapper(this@SearchViewModel))
        .mapByPage(ContentSyncMapper(this@SearchViewModel))

      pagedResults = data.toLiveData(pagingConfig)
    }

    // Runs before the query is cleared, while its value is still null, so events gets a null
    // value.
    refreshSearch()
    query.assignLiveData(null)
  }

  /** The screen starts: its bar shows the search config. */
  fun onStart() = mutableState.setValue(searchConfig)

  fun refreshSearch() {
    if (query.value.isNullOrBlank()) events.value = null
    context.config.reset()
  }
}
