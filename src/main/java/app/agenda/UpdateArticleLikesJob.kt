/*
 * In one Room transaction, writes the article's current like count and liked flag to every stored
 * feed row for that article. Then it queues a like_add or like_remove analytics event; a failure
 * there is only logged.
 */
package app.agenda

import android.util.Log
import androidx.room.withTransaction
import app.analytics.AnalyticsEventBuilder

internal suspend fun ArticleContext.updateArticleLikesJob(liked: Boolean) {
    database.withTransaction {
        database.feedDao
            .findByArticleId(article.id)
            .map {
                // A null liked state is stored as false.
                it.article.copy(
                    numberOfLikes = likeCountState.value,
                    liked = likedState.value ?: false
                )
            }
            .let { database.feedDao.update(it) }
    }
    try {
        if (liked) {
            analytics.add(
                AnalyticsEventBuilder.articleEvent("like_add", article),
                true
            )
        } else {
            analytics.add(
                AnalyticsEventBuilder.articleEvent("like_remove", article),
                true
            )
        }
    } catch (e: Throwable) {
        Log.e("CommentsRepository", "Error syncing events")
    }
}
