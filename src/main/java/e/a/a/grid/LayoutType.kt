/*
 * Grid layout kinds, each paired with its string label.
 */
package e.a.a.grid

enum class LayoutType(val label: String) {
    COLUMNS("columns"),
    ROWS("rows"),
    REVERSED_LINEAR("reversedLinear"),
    CAROUSEL("carousel"),
    BRICKS("bricks"),
    BAR("bar");

    companion object
}
