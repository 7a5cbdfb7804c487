package app.channel.group

import app.notification.content.NotificationType
import java.util.Date

/**
 * The head of a notification-centre group, read from a `ContentNotification` row (id, type, cdate,
 * channelId, articleId): channel groups are keyed by [channelId], the others by [itemId] (the
 * article id).
 */
data class ContentGroup(
    val id: Long,
    val type: NotificationType,
    val date: Date,
    val channelId: Long?,
    val itemId: Long?
)
