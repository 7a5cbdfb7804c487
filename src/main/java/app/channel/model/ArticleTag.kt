package app.channel.model

/**
 * A row of the `Tag` table: one tag of the article (id, channelId, channelCategory). Tags compare
 * without regard to letter case in the table's key.
 */
data class ArticleTag(
    val tag: String,
    val articleId: Long,
    val channelId: Long,
    val channelCategory: String
)
