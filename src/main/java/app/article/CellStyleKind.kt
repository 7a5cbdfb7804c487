/*
 * Lists the article cell style kinds, each with its string value.
 */
package app.article

enum class CellStyleKind(@JvmField val value: String) {
    NORMAL("normal"),
    SOCIAL("social"),
    COMPACT("compact");

    companion object {
    }
}
