/*
 * Fetches the details of an article the timeline client reports as missing, and returns only the
 * article part of the response, without storing it.
 */
package e.a.a.b.timeline

import com.renmetix.androidcore.engine.timeline.json.Article

/**
 * Coroutine method to download details from the API.
 */
class ArticleDetailCoroutine(
    private val article: TimelineClient.MissingArticle,
    private val client: TimelineClient,
) {

    suspend operator fun invoke(): Article {
        val id = article.articleId;
        // The language is resolved on every call, not when the object is built.
        val language = client.resolveLanguage()
        val response = client.service.fetchArticleDetail(
            articleId = id,
            language = language,
        )
        return response.article
    }

}
