package app.article.detail

import android.content.Context
import android.net.Uri
import android.view.View
import app.agenda.ViewContext
import app.core.AppComponent
import app.core.AppComponents
import app.platform.upload.PlatformVideoClient
import app.ui.util.getAppComponents
import com.renmetix.androidcore.content.ContentNavigation
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/*
 * What the article detail's coroutines and consent routines read, under the names they call it by.
 */

/** The signed-in user, or null. */
internal fun ViewContext.getCurrentUser() = currentUser

/** The analytics the consent changes are recorded in. */
internal fun ViewContext.getCache() = cache

/** The context whose user gives or revokes consent. */
internal val ConsentManager.context: ViewContext
    get() = webClient

internal val Context.appComponents: AppComponents
    get() = getAppComponents()

/** The navigation of the app's content screen. */
internal val AppComponents.navigation: AppComponent
    get() = coreNavigation

/** Runs [block] with the content screen's navigation and its view, once the screen is there. */
internal suspend fun AppComponent.withNavigation(block: suspend ArticleLinkNavigation.(View) -> Unit) =
    withView { view -> ArticleLinkNavigation(this, view).block(view) }

/** Opens links from an article on the content screen's view. */
internal class ArticleLinkNavigation(private val navigation: ContentNavigation, private val view: View) {

    /** Opens the link as a link selected in the app (a null link does nothing). */
    suspend fun handleSelectOnExternalUrl(link: HttpUrl?, view: View, inline: Boolean) {
        if (link != null) {
            navigation.handleSelectOnExternalUrl(link, view, inline)
        }
    }

    /** Opens the uri when it is an http(s) link; other uris are ignored. */
    suspend fun handleUri(uri: Uri) {
        handleSelectOnExternalUrl(uri.toString().toHttpUrlOrNull(), view, false)
    }
}

/** The temporary token for the link's path, as a JSON map, or null (no link, or none loads). */
internal suspend fun PlatformVideoClient.loadTemporaryToken(link: HttpUrl?): Map<String, Any?>? =
    link?.let { loadTemporaryTokenForUrl(it) }
