package app.notification.content

import app.channel.model.ContentNotification2

/**
 * The stored notification as the subtype of its [NotificationType], which draws its text and icon:
 * the DAO reads every row as the base class. One already typed, or one lacking the ids its type
 * needs, is returned as it is.
 */
fun ContentNotification2.typed(): ContentNotification2 {
    if (javaClass != ContentNotification2::class.java) return this
    val article = articleId ?: return this
    val fields = data ?: emptyMap()
    return when (type) {
        NotificationType.NEW_ARTICLE -> channelId?.let { channel ->
            NewArticleNotification(id = id, cdate = cdate, articleId = article, channelId = channel, data = fields, isViewed = read_status)
        } ?: this
        NotificationType.NEW_COMMENT ->
            NewCommentNotification(id = id, cdate = cdate, articleId = article, data = fields, aggregation = aggregation, isViewed = read_status, count = count)
        NotificationType.NEW_COMMENT_REPLY ->
            NewCommentReplyNotification(id = id, cdate = cdate, articleId = article, data = fields, aggregation = aggregation, isViewed = read_status, count = count)
    }
}
