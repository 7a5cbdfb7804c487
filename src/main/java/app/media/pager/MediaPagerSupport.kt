package app.media.pager

import androidx.lifecycle.LiveData
import app.agenda.ArticleContext
import app.analytics.AnalyticsEventBuilder
import app.article.element.ImageMedia
import app.core.model.Icon2
import app.navbar.BarButton
import app.navbar.NavBarDefaults
import app.navbar.NavBarInflater
import app.navbar.NavBarStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** A top bar config; the fields not given are empty. */
internal fun NavigationBarConfig(
    defaultTitle: String? = null,
    configuredTitle: String? = null,
    logo: Icon2? = null,
    hideTitle: Boolean = false,
    buttons: List<BarButton> = emptyList(),
    style: NavBarStyle? = null,
    hideBar: Boolean = false,
    imageStyle: NavBarDefaults? = null,
    expandedImage: LiveData<String>? = null,
    customNavBar: NavBarInflater? = null
): app.navbar.NavigationBarConfig = app.navbar.NavigationBarConfig(
    defaultTitle, configuredTitle, logo, hideTitle, buttons, style, hideBar, imageStyle, expandedImage, customNavBar
)

/** One page of the pager for this image. */
internal fun MediaViewerItem(mediaItem: ImageMedia, customParams: Map<String, Any?>? = null): MediaViewerItem =
    MediaViewerItem(mediaItem, customParams, 0)

/** Records what the reader does with the article's media. */
internal class MediaViewerTracker(private val context: ArticleContext) {
    /** Stores the analytics event that the article's media viewer was shown. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun onScreenShown() {
        val event = AnalyticsEventBuilder.articleEvent("media_view", context.getArticle())
        GlobalScope.launch(Dispatchers.IO) { context.analytics.add(event) }
    }
}

/** The tracker of the article's media viewer. */
internal fun ArticleContext.getTracker(): MediaViewerTracker = MediaViewerTracker(this)
