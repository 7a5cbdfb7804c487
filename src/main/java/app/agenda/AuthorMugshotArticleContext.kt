/*
 * Overrides the picture URL with the authorInfo.mugshot_url value from the article's metadata,
 * converted with toString; it is null when that value is absent.
 */
package app.agenda

import com.renmetix.androidcore.engine.timeline.ArticleDetail
import app.channel.model.TimelineArticle

class AuthorMugshotArticleContext(articleSummary: ArticleDetail, parent: ViewContext) : ArticleNode(
    articleSummary, parent
) {
    override fun getPictureUrl(): String? {
        val urlHttps = TimelineArticle.valueFromMeta(article, "authorInfo.mugshot_url")?.toString()
        return urlHttps
    }
}
