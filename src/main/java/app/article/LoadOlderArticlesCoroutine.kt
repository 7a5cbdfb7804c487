/*
 * Requests older timeline articles once any running refresh has ended, using the stored article
 * count as the offset. It always clears loadingMore afterwards, even on failure.
 */
package app.article

import android.util.Log
import app.channel.dao.ArticleDaoImpl
import app.ui.util.assignLiveData

internal suspend fun TimelineBoundaryCallback.loadOlderArticles() {
    try {
        if (refreshJob?.isActive == true) {
            Log.i(
                "Timeline",
                "onItemAtEndLoaded - Waiting for active refresh to finish"
            )
            refreshJob?.join()
        }

        val articleDao = channelContext.database.feedDao as ArticleDaoImpl

        // For example, with 48 stored articles this requests last 72 at offset 48, a page of 24.
        val previousLimitOffset = articleDao.count(
            channelContext.channel.id, channelContext.channel.category
        )
        channelContext.getTimeline().loadArticles(
            channelContext.channel,
            last = previousLimitOffset + 24,
            offset = previousLimitOffset
        )
    } catch (t: Throwable) {
        Log.w("Timeline", "Failed to load older articles", t)
    } finally {
        assignLiveData(loadingMore, false)
    }
}
