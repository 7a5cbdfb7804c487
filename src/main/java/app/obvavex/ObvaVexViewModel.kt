/*
 * Backs a screen that lists the profiles of a collection node and lets the user search them.
 * findQueryText drives two switchMap chains: one builds paged profile cells through ConfService
 * and the other builds search suggestions through ProfileSearchCollector. becameVisible publishes
 * the top bar config into sources and adds a birthdays button when that feature is on. For
 * channel-based collections, the profiles are refreshed in the background, and loadingState
 * reports progress. init runs becameVisible and then sets the query to null, which starts the
 * first load.
 */
package app.obvavex

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import app.action.SoftInputHider
import app.action.StateViewModel
import app.agenda.BirthdaysNode
import app.agenda.CollectionNode
import app.agenda.ProfileContext
import app.channel.model.ChannelKind
import app.channel.model.ProfileCollection
import app.core.model.Icon
import e.a.a.grid.CellItem
import app.navbar.TopBarModel as TopBarStyle
import app.json.valueAt
import app.navbar.buildConfig
import app.navbar.BarButton.TitledBarButton
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ObvaVexViewModel(@JvmField val context: CollectionNode, val params: Map<String, Any?>?) :
        ProfileListViewModel() {
    /** The view model whose search field a focus listener watches (see FocusChangeHandler). */
    class FocusOwner(@JvmField val viewModel: ObvaVexViewModel)


    /**
     * onFragmentDestroy checks this with isInitialized, so its tag rows are cleared only after it
     * has been assigned.
     */
    lateinit var searchResultsCollection: ProfileCollection

    /**
     * Turns a typed query into the paged profile cells that ProfileCellLoader builds for it: the
     * collection's profiles for no text, otherwise those the search finds.
     */
    class QueryTransform(val viewModel: ObvaVexViewModel) : (String?) -> LiveData<PagedList<CellItem>> {
        /**
         * The block runs on IO inside viewModelScope, so it stops when the view model is cleared;
         * unlike profileResults, it is not tied to the per-query coroutine Job.
         */
        override fun invoke(query: String?): LiveData<PagedList<CellItem>> =
            liveData(viewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
                ProfileCellLoader(query, this@QueryTransform).invoke(this)
            }
    }

    /** Whether the user's own profile is left out of the list (a search for people); the people finder lists it. */
    open fun isSearchEnabled(): Boolean = false

    var loadJob: Job? = null

    /**
     * This is built once by becameVisible after the birthday collection has been read, and later
     * calls reuse it.
     */
    lateinit var birthdaysButton: TitledBarButton

    var scrollPosition: Int? = null

    /**
     * This is set to true only while refresh is running for a channel-based collection.
     */
    val loadingState = MutableLiveData(false)

    /**
     * For other collection types, this follows mainModel.isRefreshing with each value cast to
     * Boolean.
     */
    override val isLoading: LiveData<Boolean> = if (context.collection.type != ChannelKind.CHANNEL_BASED) UiHelpers.mapLiveData(context.mainModel.isRefreshing) { it as Boolean } else loadingState

    override val isConnectionsMode = context.collection.type == ChannelKind.CONNECTIONS

    /**
     * A null value stands for no query, and init assigns it so that both chains emit once.
     */
    val findQueryText = MutableLiveData<String?>()

    /**
     * profileResults replaces this Job for every new distinct query.
     */
    var coroutine: Job = Job()

    val onQueryTextListener: SearchView.OnQueryTextListener by lazy {
        PeopleSearchQueryListener(this)
    }

    val onFocusChangeListener: View.OnFocusChangeListener by lazy {
        SearchFocusChangeListener(this)
    }

    /**
     * Profiles load 50 at a time, with placeholders for rows that are not loaded yet.
     */
    override val pagingConfig: PagedList.Config = Config(pageSize = 50,
            enablePlaceholders = true)

    // Each new query cancels the search that is still running for the previous one.
    override val profileResults: LiveData<PagedList<CellItem>> = findQueryText.distinctUntilChanged().switchMap { query ->
        coroutine.cancel()
        coroutine = Job()
        // Putting the Job in the context makes the block its child, so typing "a" and then "ab"
        // cancels the loader for "a".
        liveData<PagedList<CellItem>>(viewModelScope.coroutineContext + Dispatchers.IO + coroutine) {
            ConfService(query, this@ObvaVexViewModel).collectInto(this)
        }
    }

    /**
     * This runs under the Job held in coroutine at that moment, so a later cancel in
     * profileResults also stops it.
     */
    val searchSuggestions: LiveData<List<String>> = findQueryText.distinctUntilChanged().switchMap { query ->
        liveData<List<String>>(viewModelScope.coroutineContext + Dispatchers.IO + coroutine) {
            ProfileSearchCollector(query, this@ObvaVexViewModel).collectInto(this)
        }
    }

    val searchViewText = MutableLiveData("")

    val database: CoreDatabase
        get() = context.database

    override val isBatchSelectionEnabled: Boolean
        get() = false

    override val itemClickHandler: ((View, ProfileContext) -> Unit)?
        get() = null

    init {
        // The bar config is published before any query is set.
        becameVisible()

        if (context.collection.type == ChannelKind.CHANNEL_BASED) {
            // Refresh the channel's profiles in the background.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                // Failures are printed and swallowed, so a failed refresh does not crash the
                // scope.
                try {
                    context.root.platform.app.profilesClient.refreshProfile(context)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        // A fresh MutableLiveData has no value, so assigning null still emits and starts the
        // empty-query load.
        UiHelpers.assignLiveData(findQueryText, null)
    }

    override fun bindCoreData() {
        context.coreLiveData.register(SoftInputHider.Companion::hideSoftInput)
    }

    override fun buildBarStyle(): TopBarStyle {
        // The style is null when params or its "style" entry is missing.
        return TopBarStyle(context, params?.valueAt("style")?.convert(Map::class.java, true))
    }

    override fun onFragmentDestroy() {
        if (::searchResultsCollection.isInitialized) {
            // GlobalScope keeps the clear from being tied to viewModelScope, which ends when the
            // view model is cleared.
            GlobalScope.launch {
                database.getTagDao().clearCollection(searchResultsCollection.id)
            }
        }
    }

    override fun becameVisible() {
        val tabBar = context.mainModel
        // The hideTabBar flag picks which of the two tab bar states the main model gets.
        if (context.hideTabBar) {
            tabBar.setLoggedOut()
        } else {
            tabBar.setLoggedIn()
        }

        // The "title" entry in params wins over the node's own title.
        val config = buildConfig(style = buildBarStyle(),
                title = params?.valueAt("title")?.convert(String::class.java, true) ?: context.title,
                hideTitle = true)

        // When the birthdays feature is off, the config is published with no buttons.
        if (!context.settings.features.showBirthdays) {
            UiHelpers.assignLiveData(sources, config)
            return
        }

        // The first time, the birthday collection is read on IO, and the button is built and
        // published on the main scope.
        if (!::birthdaysButton.isInitialized) {
            viewModelScope.launch {
                val birthdaysProfileCollection = withContext(Dispatchers.IO) {
                    database.getSettingsDao().getBirthdayCollection()
                }
                val birthdaysCollectionContext = BirthdaysNode(birthdaysProfileCollection, context, true)

                // A click creates the adapter and navigates to birthdaysFragment, passing the
                // birthdays node's source in the bundle.
                birthdaysButton = TitledBarButton(icon = Icon.BIRTHDAYS,
                        title = "Birthdays",
                        onClick = { view ->
                            context.createAdapter()
                            val arguments = Bundle()
                            arguments.putParcelable("navDestinationVariables", NavDestinationVariables(birthdaysCollectionContext.source, null))

                            UiHelpers.navigateSafe(UiHelpers.findContentNavController(view), R.id.birthdaysFragment, arguments)
                        }, fallback = birthdaysCollectionContext, wasChecked = true)

                UiHelpers.assignLiveData(sources, config.copy(buttons = listOf(birthdaysButton)))
            }
        } else {
            UiHelpers.assignLiveData(sources, config.copy(buttons = listOf(birthdaysButton)))
        }
    }

    override fun refresh(): Job = viewModelScope.launch {
        try {
            // For non-channel collections, the refresh is passed to mainModel, whose isRefreshing
            // backs isLoading; the finally block still sets loadingState to false.
            if (context.collection.type != ChannelKind.CHANNEL_BASED) {
                context.mainModel.refresh()
                return@launch
            }

            UiHelpers.assignLiveData(loadingState, true)
            context.root.platform.app.profilesClient.refreshProfile(context)
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            UiHelpers.assignLiveData(loadingState, false)
        }
    }

    /** The search query of the screen (see [findQueryText]). */
    val queryText: LiveData<String?> get() = findQueryText

    /** Drops the search results kept for the screen (see [onFragmentDestroy]). */
    fun releaseResults() = onFragmentDestroy()
}
