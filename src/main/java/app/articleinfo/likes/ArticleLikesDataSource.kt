/*
 * Pages the users who liked an article into a positional paged list, loading on IO coroutines
 * within the supplied scope. The initial load fetches the requested number of likers and removes
 * the current user. It then puts that user back at the front when the article's liked state is
 * true, and publishes loading and emptiness flags for the UI. Range loads refetch from the
 * beginning up to the end of the range and keep only the part past the start position.
 */
package app.articleinfo.likes

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import app.agenda.ArticleContext
import app.articleinfo.ArticleInfoClient
import app.channel.items.ContentItem
import app.ui.util.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArticleLikesDataSource(
    private val context: ArticleContext,
    private val articleInfoClient: ArticleInfoClient,
    private val coroutineScope: CoroutineScope
) : PositionalDataSource<ContentItem>() {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = _isEmpty

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<ContentItem>
    ) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
            try {
                // The loading flag is raised only while emptiness is unset or true, so a reload
                // after a non-empty result does not show it again.
                if (_isEmpty.value != false) UiHelpers.updateValue(_loading, true)
                var items = articleInfoClient.loadArticleLikes(context.article, params.requestedLoadSize)
                if (context.currentUser != null && context.currentUser?.uid != null) {
                    items = items.filterNot { it.uid == context.currentUser?.uid }
                }

                // Comparing with != true treats an unset liked state as not liked. The filter
                // above ensures the user is not listed twice when added back here.
                if (context.likedState.value != true) {
                    UiHelpers.updateValue(_isEmpty, items.isEmpty())
                    callback.onResult(items, 0, items.size)
                } else {
                    // The current user liked the article, so they are listed first
                    val user = context.currentUser!!
                    val userItem =
                        ContentItem(user.uid!!, user.fullName, user.lastName, user.jobTitle, user.profileImageUrl)
                    val newItems = items.toMutableList()
                    newItems.add(0, userItem)
                    UiHelpers.updateValue(_isEmpty, false)
                    callback.onResult(newItems, 0, newItems.size)
                }

            } catch (e: Throwable) {
                Log.e("LikesViewModel", "Error loading article likes", e)
                // Any failure delivers an empty page and marks the list empty, so the UI can show
                // its empty state.
                callback.onResult(emptyList(), 0, 0)
                UiHelpers.updateValue(_isEmpty, true)
            } finally {
                UiHelpers.updateValue(_loading, false)
            }
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<ContentItem>
    ) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
            try {
                // The request has no offset, so it asks for everything up to the end of the range.
                // For example, start 20 and size 10 requests 30 items, of which items 20 to 29 are
                // kept.
                val items = articleInfoClient.loadArticleLikes(
                    context.article,
                    params.startPosition + params.loadSize
                )

                // Checking the start against the result size keeps subList from throwing when
                // fewer likers than the start position came back.
                if (items.isNotEmpty() && params.startPosition < items.size) {
                    callback.onResult(
                        items.subList(params.startPosition, items.size)
                            .filterNot { it.uid == context.currentUser?.uid }
                    )
                } else {
                    callback.onResult(emptyList())
                }
            } catch (e: Throwable) {
                Log.e("LikesViewModel", "Error loading article likes", e)
                callback.onResult(emptyList())
            }
        }
    }
}
