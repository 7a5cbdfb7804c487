/*
 * Lists both message kinds with the code strings the messenger sends.
 */
package app.channel.model

enum class MessageType(val code: String) {
    USER("user"),
    SYSTEM("system");

    companion object {
        fun fromCode(code: String): MessageType? = values().firstOrNull { it.code == code }
    }
}
