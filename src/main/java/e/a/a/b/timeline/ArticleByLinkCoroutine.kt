/*
 * Asks the timeline service for the article behind a link, in the language the client resolves at
 * call time, and returns the raw response unstored.
 */
package e.a.a.b.timeline

import com.renmetix.androidcore.engine.timeline.json.ArticleByLinkResponse

/**
 * Download a single article specified by a'By'Link.
 */
class ArticleByLinkCoroutine(
    private val link: String,
    private val client: TimelineClient,
) {

    suspend operator fun invoke(): ArticleByLinkResponse {
        return client.service.fetchArticleByLink(
            link = link,
            language = client.resolveLanguage(),
        )
    }

}
