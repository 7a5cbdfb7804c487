/*
 * Maps the type strings posted by the web page to enum values; fromCode returns null for unknown
 * strings.
 */
package app.article.detail

enum class MessageType(val label: String) {
    PRINT("print"),
    MEDIA_ITEM_CLICKED("mediaItemClicked"),
    OPEN_IMAGE_URL("openImageUrl");

    companion object {
        fun fromCode(code: String): MessageType? = values().firstOrNull { it.label == code }
    }
}
