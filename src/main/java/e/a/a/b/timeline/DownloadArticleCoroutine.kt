/*
 * Downloads an article's detail by numeric id in the client's resolved language, hands the
 * response to the client to store, and returns the stored result.
 */
package e.a.a.b.timeline

import com.renmetix.androidcore.engine.timeline.ArticleDetail

/**
 * Coroutine method to download details from the API.
 */
class DownloadArticleCoroutine(
    private val client: TimelineClient,
    private val articleId: Long,
) {

    suspend operator fun invoke(): ArticleDetail {
        val response = client.service.fetchArticleDetail(
            articleId = articleId,
            language = client.resolveLanguage(),
        )
        return client.storeArticleDetail(response)
    }

}
