/*
 * Parses the link as a Uri and passes it to handleUri inside navigation.
 */
package app.article.detail

import android.net.Uri

internal suspend fun ArticleWebViewClient.loadLinkCoroutine(link: String) {
    val ac = appContext.appComponents
    ac.navigation.withNavigation {
        handleUri(Uri.parse(link))
    }
}
