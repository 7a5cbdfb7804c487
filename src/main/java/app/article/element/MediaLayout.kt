@file:JvmName("MediaLayouts")

package app.article.element

import app.config.RemoteConfig

/**
 * The layout section of the remote config (`layout`), as the article's media elements read it:
 * the raw values and the aspect ratio of embedded media frames.
 */
class MediaLayout(@JvmField val data: Map<String, Any?>) {
    /** Height over width of embedded media frames; NaN when the layout sets none. */
    val aspectRatio: Float get() = data["aspectRatio"]?.let { (it as? Number)?.toFloat() ?: it.toString().toFloatOrNull() } ?: Float.NaN
}

/** The remote config's layout section (empty when it has none). */
fun RemoteConfig.getMediaLayout(): MediaLayout =
    MediaLayout(findValue("layout").castTo(Map::class.java, true) as Map<String, Any?>? ?: emptyMap())
