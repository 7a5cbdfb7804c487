/*
 * Names the kinds of media an article can hold and maps the type strings found in media JSON onto
 * them. fromValue accepts several spellings for some kinds and returns null for any other string,
 * which parseList treats as a reason to skip the item.
 */
package app.article.element

import android.util.Log

enum class MediaType(typeName: String) {
    IMAGE("image"),
    GALLERY("gallery"),
    VIDEO("video"),
    YOUTUBE_VIDEO("youTubeVideo"),
    FACEBOOK_VIDEO("facebookVideo"),
    VIMEO_VIDEO("vimeoVideo"),
    QUADIA_VIDEO("quadiaVideo"),
    WISTA_VIDEO("wistaVideo"),
    QUMU_VIDEO("qumuVideo"),
    VIXY_VIDEO("vixyVideo"),
    BRIGHT_COVE_VIDEO("brightCoveVideo"),
    OFFICE_365_VIDEO("office365Video"),
    MP4A("mp4a"),
    SOUNDCLOUD("soundcloud"),
    EMBEDDED_TWEET("embeddedTweet"),
    PDF("pdf"),
    FILE_ATTACHMENT("file"),
    WIDGET("o4c-widget"),
    MS_STREAM_VIDEO("msStreamVideo"),
    ADDIN_VIMEO("addin-vimeo");

    companion object {
        /**
         * Matches whole, case-sensitive strings. "image/png", "img" and "image/jpeg" all give
         * IMAGE and "slideshow" gives GALLERY, while "Image" or "png" fall to the else branch.
         */
        fun fromValue(value: String): MediaType? { return when(value) {
            "embedded-tweet" -> EMBEDDED_TWEET
            "brightcove-protected-video" -> BRIGHT_COVE_VIDEO
            "brightcove-video" -> BRIGHT_COVE_VIDEO
            "image/gif" -> IMAGE
            "image/jpeg" -> IMAGE
            "image/jpg" -> IMAGE
            "image/png" -> IMAGE
            "img" -> IMAGE
            "gallery" -> GALLERY
            "galery" -> GALLERY
            "file" -> FILE_ATTACHMENT
            "facebook-video" -> FACEBOOK_VIDEO
            "msstream-video" -> MS_STREAM_VIDEO
            "mp4a" -> MP4A
            "vimeo-video" -> VIMEO_VIDEO
            "office365video" -> OFFICE_365_VIDEO
            "qumu-video" -> QUMU_VIDEO
            "o4c-widget" -> WIDGET
            "pdf" -> PDF
            "quadia-video" -> QUADIA_VIDEO
            "slideshow" -> GALLERY
            "soundcloud" -> SOUNDCLOUD
            "video" -> VIDEO
            "mp4-video" -> VIDEO
            "wistia" -> WISTA_VIDEO
            "yt-video" -> YOUTUBE_VIDEO
            "addin-vimeo" -> ADDIN_VIMEO
            "vixy-video" -> VIXY_VIDEO
            else -> {
                // An unknown string only logs a warning; the null result, not an exception, tells
                // the caller to leave the item out.
                Log.w("Media", "⚠️ Found not yet implemented mediaItem type: $value")
                null
            }
        } }
    }
}
