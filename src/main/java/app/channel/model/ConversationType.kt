/*
 * Lists two conversation kinds, each with a lowercase label; `Conversation2` parcels them by
 * constant name.
 */
package app.channel.model

enum class ConversationType(@JvmField val label: String) {
    GROUP("group"),
    PERSONAL("personal");

    companion object
}
