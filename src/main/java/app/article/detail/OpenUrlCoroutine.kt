package app.article.detail

import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl

/** Handles an http(s) link tapped in the article web view (see [handleUrlCoroutine]). */
class OpenUrlCoroutine(
    private val client: ArticleWebViewClient,
    private val url: String,
    private val link: HttpUrl?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = client.handleUrlCoroutine(url, link)
}
