/*
 * Wraps the article info service for two reads about one article. Comments are requested by
 * posting a JSON map holding the article id and the type "comments". The raw string reply is
 * parsed into a generic map, and a parse failure gives null. Likers are fetched through a retry
 * helper and turned into content items built from each profile's names and image.
 */
package app.articleinfo

import app.channel.items.ContentItem
import app.channel.model.TimelineArticle
import app.json.JsonProvider
import app.json.mapType
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.articleinfo.comments.json.ArticleInfoCommentsRequestBody

class ArticleInfoClient(
    private val service: ArticleInfoService
) {

    suspend fun loadArticleComments(article: TimelineArticle): Map<String, Any>? {
        val body = ArticleInfoCommentsRequestBody(
            UiHelpers.toJsonMapString(
                mapOf(
                    "ids" to listOf(article.id),
                    "types" to listOf("comments")
                )
            )!!
        )

        return service.postArticleComments(body).let {
            runCatching { jsonParser.fromJson(it) }.getOrNull()
        }
    }

    suspend fun loadArticleLikes(article: TimelineArticle, max: Int): List<ContentItem> {
        val likes =
            UiHelpers.runWithRetry { service.getArticleLikes(article.id.toString(), true, max) }

        // A null response or null profiles map yields an empty list, and profiles whose names join
        // to an empty string (for example both names null) are dropped.
        return likes?.profiles?.mapNotNull { (uid, profile) ->
            listOfNotNull(profile.firstName, profile.lastName)
                .joinToString(" ")
                .takeIf(String::isNotEmpty)
                ?.let {
                    ContentItem(uid, it, profile.lastName, profileImageUrl = profile.profileImageUrl)
                }
        } ?: emptyList()
    }

    private val jsonParser = JsonProvider.get().adapter<Map<String, Any>>(mapType)
}
