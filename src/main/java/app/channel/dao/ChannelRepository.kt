package app.channel.dao

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.model.Channel

/**
 * Room data access for the Channel table, keyed by (id, category).
 */
interface ChannelRepository {
    fun observeChannels(sqLiteQuery: SupportSQLiteQuery): LiveData<List<Channel>>

    suspend fun deleteChannels(channels: List<Channel>)

    suspend fun getPlatformChannelById(id: Long): Channel?

    suspend fun getPlatformChannelsByIds(ids: List<Long>): List<Channel>

    suspend fun updateChannel(channel: Channel)

    suspend fun insertChannel(channel: Channel)

    suspend fun getChannels(sqLiteQuery: SupportSQLiteQuery): List<Channel>

    suspend fun saveChannel(channel: Channel)

    suspend fun getAllPlatformChannels(): List<Channel>

    /** The user's channels: the platform channels, as [getAllPlatformChannels]. */
    suspend fun getAllChannels(): List<Channel>

    /** The platform channels to refresh, as [getAllPlatformChannels]. */
    suspend fun loadChannels(): List<Channel>

    suspend fun deleteFilteredChannels()

    suspend fun deleteSearchChannels()

    /** Removes the temporary channels (the filtered_channel and search_channel categories). */
    suspend fun cleanUpChannels()

    /** Removes the articles whose channel is no longer stored (their tags and comments go with them). */
    suspend fun cleanUpContent()

    suspend fun getFirstChannel(): Channel?

    suspend fun getLastChannel(): Channel?

    suspend fun getChannelsByCategory(category: String): List<Channel>

    suspend fun getChannelsBySourceId(sourceId: Long): List<Channel>

    /** The channels that hold the source, as [getChannelsBySourceId]. */
    suspend fun getChannelsForSource(sourceId: Long): List<Channel>
}
