/*
 * Looks an article up by its external id string in the client's resolved language, passes the
 * response to storeArticleDetail, and returns what that produces.
 */
package e.a.a.b.timeline

import com.renmetix.androidcore.engine.timeline.ArticleDetail

/**
 * Download a single article specified by its external id.
 */
class DownloadExternalArticleCoroutine(
    private val client: TimelineClient,
    private val externalId: String,
) {

    suspend operator fun invoke(): ArticleDetail {
        val response = client.service.fetchArticleByExternalId(
            externalId = externalId,
            language = client.resolveLanguage(),
        );

        return client.storeArticleDetail(response)
    }
}
