/*
 * Three elevation levels, each with a label and dp depth.
 */
package app.core.model

enum class Elevation(val label: String, val dp: Int) {
    NONE("none", 0),
    MEDIUM("medium", 4),
    LARGE("large", 12);

    companion object
}
