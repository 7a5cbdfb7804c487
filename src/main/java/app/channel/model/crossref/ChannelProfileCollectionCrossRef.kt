package app.channel.model.crossref

/**
 * A row of the `ChannelProfileCollection` table: links a channel (id and category) to the profile
 * collection that lists the channel's people.
 */
data class ChannelProfileCollectionCrossRef(
    val channelId: Long,
    val channelCategory: String,
    val profileCollectionId: Long
)
