/*
 * Layout styles, each paired with its lowercase text label.
 */
package app.obvavex

enum class LayoutMode(val label: String) {
    CLASSIC("classic"),
    MODERN("modern");

    companion object
}
