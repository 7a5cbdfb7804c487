/*
 * Feeds search text into the bookmarks query. Typing is debounced through a cancellable job, while
 * submitting applies the query at once.
 */
package app.bookmarks

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import app.ui.util.assignLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchListener(private val owner: BookmarksViewModel.SearchListenerFactory)
    :
        SearchView.OnQueryTextListener
{
    override fun onQueryTextChange(query: String): Boolean {
        // Cancelling the previous job means only a keystroke followed by 250 ms of quiet updates
        // the query.
        owner.viewModel.searchJob?.cancel()
        // wait for typing to pause before updating the query
        owner.viewModel.searchJob = owner.viewModel.viewModelScope
                .launch {
                    delay(250)
                    owner.viewModel.queryLiveData.assignLiveData(query)
                }
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        owner.viewModel.queryLiveData.assignLiveData(query)
        return false
    }
}
