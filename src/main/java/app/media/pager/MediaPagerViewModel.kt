/*
 * Builds a media viewer's page list from request params and the article, and keeps a navigation
 * bar state whose title counts pages as "n/total". pages is recomputed on every read, so each
 * getPages or refresh call parses params again. Page scrolls and refresh copy a new title into
 * pageState and push it to mutableState for observers.
 */
package app.media.pager

import android.net.Uri
import androidx.viewpager2.widget.ViewPager2
import app.action.StateViewModel
import app.agenda.ArticleContext
import app.article.detail.MessageType
import app.article.element.GalleryMedia
import app.article.element.ImageMedia
import app.core.model.CardStyle
import app.core.model.StyleKey
import app.json.valueAt
import app.navbar.NavBarStyle
import app.navbar.NavigationBarConfig
import app.navbar.copy
import app.ui.util.assignValue

class MediaPagerViewModel(
    private val context: ArticleContext,
    private val params: Map<String, Any>?,
) : StateViewModel() {
    var pageState: NavigationBarConfig
    private val pageLoader = NavBarStyle(context)
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // A single-page viewer keeps its bar without a counter; at position 2 of 5 pages the
            // title becomes "3/5".
            if (pages.size > 1) {
                pageState = pageState.copy(configuredTitle = "${position + 1}/${pages.size}")
                mutableState.assignValue(pageState)
            }
        }
    }
    var isLoading: Boolean = false

    init {
        pageState = NavigationBarConfig(hideTitle = false, buttons = emptyList(), style = pageLoader).also {
            mutableState.assignValue(it)
        }
    }

    private val pages: List<MediaViewerItem>
        get() {
            // The type param is matched against MessageType labels; a missing or unknown type maps
            // to null and yields no pages.
            return when (params?.valueAt("type")?.getValue(String::class.java, false).takeIf { it != null }?.let { type ->
                enumValues<MessageType>().firstOrNull { it.label == type }
            }) {
                MessageType.MEDIA_ITEM_CLICKED -> {
                    // The id arrives as a string and is parsed to Int. Only an image or gallery
                    // item with that id counts, and a gallery expands to one page per image.
                    params.valueAt("mediaItemId").getValue(String::class.java, true).takeIf { it != null }
                        ?.toInt()
                        ?.let { id ->
                            context.getArticle().mediaItems.firstOrNull {
                                it.id == id && (it is ImageMedia || it is GalleryMedia)
                            }
                        }?.let { media ->
                            when (media) {
                                is ImageMedia -> listOf(MediaViewerItem(mediaItem = media))
                                is GalleryMedia -> media.images.map { MediaViewerItem(mediaItem = it) }
                                else -> null
                            }
                        }.orEmpty()
                }
                MessageType.OPEN_IMAGE_URL -> {
                    // The url query parameter of the link is matched against each image's
                    // coverImageLink; if nothing matches, the list is empty.
                    params.valueAt("link").getValue(String::class.java, true).takeIf { it != null }?.let { Uri.parse(it)?.getQueryParameter("url") }
                        ?.let { url ->
                            context.getArticle().mediaItems.firstOrNull { it is ImageMedia && it.coverImageLink == url
                            }
                        }
                        ?.let { listOf(MediaViewerItem(mediaItem = it as ImageMedia)) }.orEmpty()
                }
                MessageType.PRINT -> listOf()
                null -> listOf()
            }
        }

    /**
     * Text drawn with this style uses the light text color wherever the body text color would
     * apply.
     */
    @JvmField val themeStyle = object : CardStyle(context, null, null) {
        override fun createFontAliases(): Map<StyleKey, StyleKey> {
            return mapOf(StyleKey.BODY_TEXT_COLOR to StyleKey.LIGHT_TEXT_COLOR)
        }
    }
    fun refresh() {
        context.getTracker().onScreenShown()

        // This sets "1/total" only when the viewer opens at the first page; with 3 pages the title
        // becomes "1/3".
        if (pages.size > 1 && targetIndex == 0) {
            pageState = pageState.copy(configuredTitle = "1/${pages.size}")
            mutableState.assignValue(pageState)
        }
    }

    /**
     * The value is read as a Double and truncated, so 2.0 gives 2; a missing value gives 0.
     */
    private val targetIndex get() = params?.valueAt("targetIndex")?.getValue(Double::class.java, false)?.toInt() ?: 0

    /** The pages to show, for the fragment's adapter. */
    @JvmName("currentPages")
    fun getPages(): List<MediaViewerItem> = pages

    /** The page the viewer opens at. */
    @JvmName("startIndex")
    fun getTargetIndex(): Int = targetIndex
}
