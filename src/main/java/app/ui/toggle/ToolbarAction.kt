/*
 * Toolbar actions, each with a lowercase string key.
 */
package app.ui.toggle

enum class ToolbarAction(val key: String) {
    SHARE("share"),
    BOOKMARK("bookmark"),
    COMMENTS("comments"),
    LIKE("like"),
    LIKE_MODERN("like_modern"),
    AUTHOR("author"),
    SOURCE("source"),
    DATE("date");

    companion object
}
