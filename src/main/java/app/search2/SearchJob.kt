/*
 * Clears a channel's stored downloads and feed rows in one Room transaction, then sends the search
 * text with retries and passes any non-null response to the client to store.
 */
package app.search2

import androidx.room.withTransaction
import app.channel.model.Channel
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.search.json.SearchRequestBody

internal class SearchJob(
    private val client: SearchClient,
    private val query: Channel,
    private val searchText: String
) {
    suspend operator fun invoke() {
        client.database.withTransaction {
            client.database.downloadDao.deleteByChannel(query.id, query.category)
            client.database.feedDao.deleteByChannel(query.id, query.category)
        }

        val response = UiHelpers.runWithRetry {
            client.searchService.search(
                SearchRequestBody(
                    q = searchText
                )
            )
        }

        // When the response is null, the earlier deletes still stand, which leaves the channel
        // with no stored results.
        if (response != null) {
            client.storeSearchResponse(response, query)
        }
    }
}
