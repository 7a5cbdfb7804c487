package app.core

import android.net.Uri
import android.view.View
import com.renmetix.androidcore.content.ContentNavigation
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Opens a web address from a link (push url, universal link) as the content router does: own
 * domains as universal links, stored articles by link, anything else in the preferred browser.
 */
suspend fun ContentNavigation.openExternalUrl(url: Uri, view: View, inline: Boolean) {
    val link = url.toString().toHttpUrlOrNull() ?: return
    handleSelectOnExternalUrl(link, view, inline)
}

/**
 * Opens an article by id: the stored copy (of the given channel, when one is given), else the one
 * loaded from the backend. Nothing opens when neither is found.
 */
suspend fun ContentNavigation.openArticle(articleId: Long, channelId: Long?, view: View) {
    val context = loadArticleFromDatabase(articleId, channelId) ?: loadArticleFromBackend(articleId) ?: return
    handleArticleComponent(context, view)
}
