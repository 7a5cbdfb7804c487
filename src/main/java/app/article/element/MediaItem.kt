/*
 * Turns a JSON array of media descriptions into typed article media items. parseList decodes the
 * array into maps and reads each map's type through MediaType.fromValue. It then builds the
 * matching element, dropping items whose type is missing or unknown and items that need a URL but
 * have none. buildUrl supplies those URLs, adding query parameters and, for downloads, the article
 * id. Each MediaItem keeps its source map in attributes, and id, isFeatured and isLocal are read
 * from it.
 */
package app.article.element

import android.net.Uri
import android.util.Log
import app.agenda.ArticleContext
import app.json.JsonProvider
import app.json.mapType
import app.json.valueAt
import com.squareup.moshi.Types

/**
 * Base media element over one decoded JSON map; mediaType is passed in, not derived from data
 * here.
 */
open class MediaItem(
    data: Map<String, Any?>,
    val mediaType: MediaType) {

    @JvmField val attributes: Map<String, Any?> = data

    /**
     * Returns null unless overridden; getDescription and getCaption behave the same way.
     */
    open fun getTitle(): String? {
        return null
    }

    open fun getDescription(): String? {
        return null
    }

    open fun getCaption(articleContext: ArticleContext): String? {
        return null
    }

    /** The HTML of the item shown as the article's featured media; null when it has none. */
    open fun getEmbedHtml(): String? = null

    /**
     * Read once when the item is built; null when asInt gives no number for the "id" entry.
     */
    @JvmField
    val id = attributes.valueAt("id").asInt()

    /**
     * A value castable to Boolean is used as it is. Otherwise a number from asInt is true only for
     * 1, and failing that a String is true only for "1". Anything else, including a missing entry,
     * is false.
     */
    val isFeatured: Boolean
        get() {
            val value = attributes.valueAt("featured")
            val flag = value.castTo(Boolean::class.java, false)
            if (flag != null) {
                return flag
            } else {
                // Returning here means the String check below runs only when asInt gives null.
                value.asInt()?.let {
                    return it == 1
                }
                value.castTo(String::class.java, true)?.let {
                    return it == "1"
                }
            }
            return false
        }

    /**
     * False when the entry is missing or not a Boolean; buildUrl reads the same flag from the map.
     */
    val isLocal get() = attributes.valueAt("isLocal").castTo(Boolean::class.java, false) ?: false
    companion object {
        /**
         * Same result as parseList.
         */
        fun mediaFromString(mediaJson: String, articleId: Long): List<MediaItem> = parseList(mediaJson, articleId)

        /**
         * Item order follows the JSON array. Items are dropped, not replaced, so the result can be
         * shorter than the input. It is empty when decoding throws or yields null.
         */
        fun parseList(mediaJson: String, articleId: Long): List<MediaItem> {
            @Suppress("UNCHECKED_CAST")
            val mediaItems = try {
                // Decodes the whole string as a list of maps; any Throwable is logged and handled
                // like a null result.
                val adapter = JsonProvider
                    .instance
                    .adapter<List<Map<String, Any>>>(Types.newParameterizedType(List::class.java, mapType))
                adapter.fromJson(mediaJson)
            } catch (t: Throwable) {
                Log.w("Intrinsics", "Error caught", t)
                null
            } ?: return emptyList()
            val mediaList = mutableListOf<MediaItem>()
            val tag = "Media"
            // The value named mediaType below holds the built MediaItem, or null when the item is
            // skipped.
            for (mediaData in mediaItems) {
                val type = mediaData.valueAt("type").castTo(String::class.java, true)
                // No String "type" entry: logged and skipped.
                val mediaType = if (type == null) {
                    Log.w(tag, "❌ This mediaItem does not have a type:\n$mediaData")
                    null
                } else {
                    MediaType.fromValue(type).let { mediaType ->
                        if (mediaType == null) {
                            Log.w(tag, "❌ Found unsupported mediaItem type: '$type'")
                            null
                        } else {
                            when (mediaType) {
                                // ImageMedia.fromData may return null, which also drops the item.
                                MediaType.IMAGE -> ImageMedia.fromData(mediaData, mediaType, articleId)
                                MediaType.GALLERY -> {
                                    // Each entry of the "gallery" list becomes an image item, and
                                    // entries that fromData rejects are left out. A gallery with
                                    // no usable image is dropped. For example, three entries with
                                    // one rejected give a two-image GalleryMedia.
                                    buildList<ImageMedia> {
                                        mediaData.valueAt("gallery").asList<Map<String, Any?>>(mapType)
                                            ?.forEach { galleryItemData ->
                                                ImageMedia.fromData(
                                                    galleryItemData,
                                                    MediaType.IMAGE,
                                                    articleId
                                                )?.let {
                                                    add(it)
                                                }
                                            }
                                    }.ifEmpty { null }?.let {
                                        GalleryMedia(it, mediaData, mediaType)
                                    }
                                }
                                // Types built from a URL are skipped when buildUrl finds neither
                                // "url" nor "link".
                                MediaType.VIDEO,
                                MediaType.MP4A -> buildUrl(mediaData)?.let {
                                    VideoElement(it, mediaData, mediaType, articleId)
                                }
                                MediaType.YOUTUBE_VIDEO,
                                MediaType.FACEBOOK_VIDEO,
                                MediaType.VIMEO_VIDEO,
                                MediaType.QUADIA_VIDEO,
                                MediaType.WISTA_VIDEO,
                                MediaType.VIXY_VIDEO,
                                MediaType.OFFICE_365_VIDEO -> buildUrl(mediaData)?.let {
                                    EmbedMedia(it, mediaData, mediaType, articleId)
                                }
                                MediaType.QUMU_VIDEO -> buildUrl(mediaData)?.let {
                                    QumuVideoElement(it, mediaData, mediaType, articleId)
                                }
                                MediaType.BRIGHT_COVE_VIDEO -> buildUrl(mediaData)?.let {
                                    BrightcoveMedia(it, mediaData, mediaType, articleId)
                                }
                                // Tweets and widgets are built without a URL.
                                MediaType.EMBEDDED_TWEET -> TwitterEmbed(mediaData, mediaType)
                                // PDF and file downloads pass articleId, so only their URLs also
                                // carry the article id parameter.
                                MediaType.PDF -> buildUrl(mediaData, articleId)?.let {
                                    PdfDownloadElement(it, mediaData, mediaType)
                                }
                                MediaType.SOUNDCLOUD -> buildUrl(mediaData)?.let {
                                    IframeElement(it, mediaData, mediaType)
                                }
                                MediaType.FILE_ATTACHMENT -> buildUrl(mediaData, articleId)?.let {
                                    FileDownload(it, mediaData, mediaType)
                                }
                                MediaType.WIDGET -> WidgetElement(
                                    mediaData,
                                    mediaType
                                )

                                MediaType.MS_STREAM_VIDEO -> {
                                    buildUrl(mediaData)?.let {
                                        MssVideoMedia(it, mediaData, mediaType, articleId)
                                    }
                                }
                                MediaType.ADDIN_VIMEO ->  {
                                    buildUrl(mediaData)?.let {
                                        VimeoVideoMedia(it, mediaData, mediaType, articleId)
                                    }
                                }
                            }
                        }
                    }
                }
                mediaType?.let {
                    mediaList.add(it)
                }
            }
            return mediaList
        }

        /**
         * Takes the "url" entry, falls back to "link", and returns null if neither is a String. A
         * non-local URL gets each non-null "urlParams" entry appended after any query it already
         * has, then the article id when one is given. For example, params {w: 640.0, q: "hd"} with
         * articleId 7 append w=640 and q=hd, followed by the article id parameter.
         */
        fun buildUrl(mediaMap: Map<String, Any?>, articleId: Long? = null): String? {
            fun obtainValue(key: String) = mediaMap.valueAt(key)

            val rawUrl = (obtainValue("url")
                .castTo(String::class.java, true)
                ?: obtainValue("link").castTo(String::class.java, true)) ?: return null

            val parameters = obtainValue("urlParams").castTo(Map::class.java, true)
            val isLocal = obtainValue("isLocal").castTo(Boolean::class.java, false) ?: false

            // A local item ignores both urlParams and articleId.
            return if (isLocal) {
                // local media items keep their url unchanged
                rawUrl
            } else {
                Uri.parse(rawUrl).buildUpon().run {
                    parameters?.entries?.forEach { parameter ->
                        val value = parameter.value
                        if (value is String) {
                            appendQueryParameter(parameter.key as String, value)
                        } else if (value != null) {
                            // A non-String value is added in its text form, whole numbers without
                            // a decimal part. A null value is skipped.
                            val text = if (value is Double && value % 1.0 == 0.0) value.toLong().toString() else value.toString()
                            appendQueryParameter(parameter.key as String, text)
                        }
                    }

                    articleId?.let {
                        // the article id is appended as a query parameter
                        appendQueryParameter("o4c_art", "$it")
                    }

                    build().toString()
                }
            }
        }
    }
}
