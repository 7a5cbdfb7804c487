/*
 * Takes the picture URL from tweet.user.profile_image_url_https in the article's metadata and
 * removes every "_normal" from it, so x_normal.jpg becomes x.jpg; a non-String value or any other
 * throwable yields null.
 */
package app.agenda

import com.renmetix.androidcore.engine.timeline.ArticleDetail
import app.channel.model.TimelineArticle

open class TweetArticleContext(articleSummary: ArticleDetail, parent: ViewContext) : ArticleNode(
    articleSummary, parent
) {
    override fun getPictureUrl(): String? {
        return try {
            val urlHttps = TimelineArticle.valueFromMeta(article, "tweet.user.profile_image_url_https") as String?
            if (urlHttps != null) {
                return urlHttps.replace("_normal", "")
            }
            return urlHttps
        } catch (_: Throwable) {
            null
        }
    }
}
