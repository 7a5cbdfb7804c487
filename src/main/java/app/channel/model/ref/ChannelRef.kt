package app.channel.model.ref

/**
 * A row of the `ChannelSource` table: source [sourceId] feeds the channel (channelId,
 * channelCategory) at position [sort].
 */
data class ChannelRef(
    val channelId: Long,
    val sourceId: Long,
    val sort: Int,
    val channelCategory: String
)
