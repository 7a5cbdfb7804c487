/*
 * Drives paging for a channel timeline. When the paged list reaches its end it loads older
 * articles, and when the list is empty it refreshes the channel. Both run on the given scope's IO
 * dispatcher and report progress through the refreshing and loadingMore live data. refreshJob is
 * shared with loadOlderArticles, which waits on it, so a load starts only after any refresh
 * running at that moment has ended.
 */
package app.article

import android.util.Log
import app.agenda.ChannelContext
import app.ui.util.assignLiveData
import e.a.a.grid.CellItem
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TimelineBoundaryCallback(
    internal val channelContext: ChannelContext,
    internal val coroutineScope: CoroutineScope
) : PagedList.BoundaryCallback<CellItem>() {
    internal var refreshing = MutableLiveData(false)
    internal var loadingMore = MutableLiveData(false)

    internal var refreshJob: Job? = null

    private var lastItemAtEnd: CellItem? = null

    override fun onItemAtEndLoaded(itemAtEnd: CellItem) {
        // An end item with the same content as the previous one is skipped, so the same end does
        // not launch a second load.
        if (lastItemAtEnd?.hasSameContent(itemAtEnd) == true) {
            return
        }

        lastItemAtEnd = itemAtEnd

        Log.i("Timeline", "Scrolled to end. Will load more articles.")
        assignLiveData(loadingMore, true)
        coroutineScope.launch(Dispatchers.IO) {
            loadOlderArticles()
        }
    }

    override fun onZeroItemsLoaded() {
        val job = refreshJob
        // A refresh starts only when there is no job or the last one has finished. Repeated calls
        // while one runs do nothing.
        if (job == null || job?.isActive != true) {
            assignLiveData(refreshing, true)
            refreshJob = coroutineScope.launch(Dispatchers.IO) {
                try {
                    channelContext.getTimeline().refresh(
                        listOf(channelContext.channel)
                    )
                } catch (t: Throwable) {
                    Log.w("Timeline", "Failed to refresh", t)
                } finally {
                    assignLiveData(refreshing, false)
                }
            }
        }
    }

    /** Reloads the channel's newest articles, unless a refresh is already running. */
    fun refresh() = onZeroItemsLoaded()
}
