package app.feature.obvavex

/**
 * How the like feature shows itself: the classic like toggle, or the modern reaction
 * (ToolbarAction.LIKE_MODERN). The label is the value of the like feature's "style".
 */
enum class ReactionStyle(val label: String) {
    CLASSIC("classic"),
    MODERN("modern");
}
