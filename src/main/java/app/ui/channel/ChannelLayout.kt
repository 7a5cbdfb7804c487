package app.ui.channel

/**
 * Each layout carries its string key; the empty companion object allows extensions on the type.
 */
enum class ChannelLayout(val key: String) {
    NORMAL("normal"),
    LIST("list"),
    ICON("icon"),
    CAROUSEL("carousel"),
    TITLE("title"),
    BUTTON("button"),
    EVENT("event");

    /** The key under the name the Java callers read. */
    @JvmField val code: String = key

    companion object
}
