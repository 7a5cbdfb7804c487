/*
 * Backs the bookmarks screen. A search query drives a paged list of cell items built from the feed
 * dao for the channel. A swipe action deletes a bookmark and fires a one-shot event, and
 * restoreBookmark can add it back. The query starts as null, so the unfiltered list loads first.
 * SearchListener later writes new queries into it.
 */
package app.bookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.util.Transformations
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.action.SingleLiveEvent
import app.action.SoftInputHider
import app.action.StateViewModel
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.channel.empty.BookmarksLayout
import app.core.model.Icon
import app.feature.obvavex.ArticleBookmarks
import e.a.a.grid.CellItem
import e.a.a.grid.SwipeActionCallback
import app.i18n.StringKey
import app.navbar.buildConfig
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.cell.bookmark.BookmarkCell
import app.ui.util.assignLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BookmarksViewModel(
        @JvmField val context: ChannelContext,
        @JvmField val style: BookmarksLayout)
    :
        StateViewModel()
{
    /**
     * Current search text, where null or blank means no filter. Each new value rebuilds the paged
     * list inside switchMap.
     */
    val queryLiveData = MutableLiveData<String?>()

    private val deleteAction = SingleLiveEvent<Any?>()

    /** Fires when a swiped bookmark was removed (the screen offers to undo it). */
    val refreshTrigger: LiveData<Any?> get() = deleteAction

    /**
     * Set to the bookmark most recently removed by a swipe.
     */
    var selectedBookmark: ArticleContext? = null

    /**
     * Pending debounced search started by SearchListener, which cancels it when a newer keystroke
     * arrives.
     */
    var searchJob: Job? = null

    val bookmarks: LiveData<PagedList<CellItem>>

    val swipeAction: SwipeActionCallback

    /**
     * Built on first access by the factory, which gives the listener its route back to this view
     * model.
     */
    val searchListener by lazy<SearchListener>(SearchListenerFactory(this))

    init {
        initTitle()
        bookmarks = Transformations.switchMap(
                queryLiveData
        )
        {
            var query = it
            // A null or blank query loads the unfiltered list. Otherwise the text is wrapped in
            // percent signs, so "cat" is passed on as "%cat%".
            val dataProviderFactory = if (query == null || query.isBlank()) {
                context.db.feedDao
                        .articlesFor(context.channel.id, context.channel.category)
            } else {
                query = "%${query}%"
                context.db.feedDao
                        .articlesFor(context.channel.id, context.channel.category, query)
            }

            // Rows are mapped to cell items and paged 50 at a time.
            dataProviderFactory
                    .map(CellMapper(this))
                    .toLiveData(pageSize = 50)
        }

        // Emits the initial null query so switchMap produces a list before any search happens.
        queryLiveData.assignLiveData(null)

        // Looks up the swiped row's cell by adapter position in the current paged list. A row that
        // is not a BookmarkCell, or that has no context, is left alone.
        swipeAction = SwipeActionCallback(
                Icon.TRASH,
                context.rootContext.platform.app.context, 0,
                android.graphics.Color.RED,
        { viewHolder, _ ->
            val bookmarkCell = bookmarks.value?.get((viewHolder as RecyclerView.ViewHolder).adapterPosition) as? BookmarkCell
            val bookmark     = bookmarkCell?.context
            if (bookmark != null) {
                selectedBookmark = bookmark

                // Deletion runs on the IO dispatcher in GlobalScope, so clearing this view model
                // does not cancel it.
                GlobalScope.launch(Dispatchers.IO) {
                    ArticleBookmarks(context.articleDao(), bookmark).delete()
                }

                // Fires the one-shot event at once, without waiting for the delete to finish.
                deleteAction.value = null
            }
        }, 4)
    }

    /**
     * Publishes state built from the layout style and the localized title. It then starts a full
     * refresh in viewModelScope with any failure caught.
     */
    fun initTitle() {
        val state = style.buildConfig(
                context.strings().get(StringKey.BOOKMARKS_TITLE))
        mutableState.assignLiveData(state)
        viewModelScope.launch { runCatching { context.config.initiateFullRefresh() } }
    }

    /**
     * Hides the keyboard through the user session's activity.
     */
    fun dispatchCoreUpdate() {
        context.userSession.withActivity(SoftInputHider.HideKeyboardCallback())
    }

    /** Puts a removed bookmark back. */
    suspend fun restoreBookmark(bookmark: ArticleContext) = ArticleBookmarks(context.articleDao(), bookmark).add()

    /**
     * Lazy initializer for searchListener; the listener reaches the view model through this
     * object.
     */
    class SearchListenerFactory(
            val viewModel: BookmarksViewModel
    ) : () -> SearchListener {
        override fun invoke() = SearchListener(this)
    }
}
