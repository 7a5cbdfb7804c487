/*
 * Four directions, each paired with a lowercase string label.
 */
package app.core.model

enum class Direction(val label: String) {
    DOWN("down"),
    LEFT("left"),
    RIGHT("right"),
    UP("up");

    companion object
}
