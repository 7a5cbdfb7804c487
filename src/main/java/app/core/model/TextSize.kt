/*
 * Three text size levels, each paired with a lowercase label.
 */
package app.core.model

enum class TextSize(val label: String) {
    SMALL("small"),
    NORMAL("normal"),
    LARGE("large");

    companion object
}
