/*
 * Lists the notification kinds, each paired with its string key.
 */
package app.notification.content

enum class NotificationType(val key: String) {
    NEW_ARTICLE("new_article"),
    NEW_COMMENT("new_comment_aggregate"),
    NEW_COMMENT_REPLY("new_comment_reply_aggregate")
    ;


    companion object

}
