/*
 * Lists fixed image size steps, each pairing a pixel width with a text key.
 */
package app.article.element

enum class ImageSize(@JvmField val pixelWidth: Int, @JvmField val key: String) {
    XSMALL(48, "xsmall"),
    SMALL(140, "small"),
    MEDIUM(320, "medium"),
    LARGE(768, "large"),
    XLARGE(1024, "xlarge");

    companion object
}
