/*
 * Switches to the IO dispatcher and, inside navigation, passes the link to
 * handleSelectOnExternalUrl. It also flags whether url equals the bound view's current article
 * link.
 */
package app.article.detail

import app.action.toDispatcher
import okhttp3.HttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArticleWebViewClient.handleUrlCoroutine(url: String, link: HttpUrl?) {
    withContext(Dispatchers.IO.toDispatcher()) {
        val ac = appContext.appComponents
        ac.navigation.withNavigation { onView ->
            val bound = viewRef?.get()
            handleSelectOnExternalUrl(link, onView, bound?.getArticle()?.link == url)
        }
    }
}
