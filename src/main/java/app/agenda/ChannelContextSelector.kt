package app.agenda

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.action.DistinctListObserver
import app.channel.dao.ChannelRepository
import app.channel.model.Channel
import app.config.RemoteConfig
import app.json.valueAt
import app.sql.QueryBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ChannelContextSelector(
    data: Map<String, Any?>,
    val parent: ViewContext
) : JsonDataMap(data) {
    private val repository: ChannelRepository = parent.database.userDao

    /**
     * Each read builds a new query and a new LiveData, so callers should keep the returned
     * instance. Every emission wraps each channel in a new ChannelContext.
     */
    val channelContexts: LiveData<List<ChannelContext>>
        get() {
            val channels = repository.observeChannels(buildQuery().build())
            val distinctChannels = MediatorLiveData<List<Channel>>()
            distinctChannels.addSource(channels, DistinctListObserver(distinctChannels))
            return distinctChannels.map {
                it.map { channel -> ChannelContext(channel, parent) }
            }
        }

    /**
     * Created once and never updated, so every relevance bound is measured from the first use of
     * this selector, not from when each query is built.
     */
    private val calendar: Calendar by lazy {
        Calendar.getInstance()
    }

    /**
     * Uses the same filters and sort as channelContexts but reads only the first row. It returns
     * null when nothing matches.
     */
    suspend fun first() : ChannelContext? {
        return repository.getChannels(buildQuery().apply {
            limit(1)
        }.build()).firstOrNull()?.let {
            ChannelContext(it, parent)
        }
    }

    /**
     * For example, eventRelevanceAfter = 3,600,000 ms gives a bound one hour before the calendar's
     * instant, in Channel.eventDateFormat.
     */
    private fun formatRelevanceAfter(config: RemoteConfig) : String {
        return SimpleDateFormat(Channel.eventDateFormat).format(Date(calendar.timeInMillis - config.appSettings.eventRelevanceAfter))
    }

    private fun formatRelevanceBefore(config: RemoteConfig) : String {
        return SimpleDateFormat(Channel.eventDateFormat).format(Date(calendar.timeInMillis - config.appSettings.eventRelevanceBefore))
    }

    private fun buildQuery() : QueryBuilder {
        val builder = QueryBuilder("channel").apply {
            try {
                // Under a channel, this lists that channel's children from the channelchannel link
                // table. Anywhere else it lists root channels. Both cases keep only
                // platform_channel.
                if (parent is ChannelContext) {
                    val childChannelsQuery = QueryBuilder("channelchannel", "childId AS id").apply {
                        where("parentId=?", parent.channel.id)
                    }
                    whereInSubquery("id", childChannelsQuery)
                } else {
                    where("root = ?", true)
                }
                where("category=?", "platform_channel")

                val include = data.valueAt("include").castTo<Map<String, Any?>>()
                val exclude = data.valueAt("exclude").castTo<Map<String, Any?>>()

                if (include != null) {
                    (include.valueAt("id").castTo<List<String>>())?.mapNotNull { it.toLongOrNull() }?.also { ids ->
                        if (ids.isNotEmpty())
                            whereIn("id", ids)
                    }
                    (include.valueAt("type").castTo<List<String>>())?.also { types ->
                        if (types.isNotEmpty())
                            whereIn("type", types)
                    }

                    // A live event has started by now minus eventRelevanceBefore and has not ended
                    // by now minus eventRelevanceAfter.
                    val liveEvent = include.valueAt("liveEvent").asBoolean()
                    if(liveEvent == true) {
                        where("type=?", "event")
                        whereWithArgs(
                            "eventStart IS NOT NULL AND eventEnd IS NOT NULL AND datetime(eventStart) <= datetime(?) AND datetime(eventEnd) > datetime(?)",
                            listOf(
                                formatRelevanceBefore(parent.ScreenState),
                                formatRelevanceAfter(parent.ScreenState)
                            )
                        )
                    }
                    val upcomingEvent = include.valueAt("upcomingEvent").asBoolean()
                    if(upcomingEvent == true) {
                        // Once an earlier event kind is selected, later kinds are added with
                        // orWhere so they widen the result instead of narrowing it.
                        if(liveEvent == true)
                            orWhere("type=? AND eventStart IS NOT NULL AND  datetime(eventStart) > datetime(?)", listOf("event", formatRelevanceBefore(parent.ScreenState)))
                        else{
                            where("type=?", "event")
                            where("eventStart IS NOT NULL AND  datetime(eventStart) > datetime(?)", formatRelevanceBefore(parent.ScreenState))
                        }
                    }
                    if(include.valueAt("pastEvent").asBoolean() == true) {
                        if(liveEvent == true || upcomingEvent == true)
                            orWhere("type=? AND eventEnd IS NOT NULL AND datetime(eventEnd) < datetime(?)", listOf("event", formatRelevanceAfter(parent.ScreenState)))
                        else{
                            where("type=?", "event")
                            where(" eventEnd IS NOT NULL AND datetime(eventEnd) < datetime(?)", formatRelevanceAfter(parent.ScreenState))
                        }
                    }
                }
                if (exclude != null) {
                    (exclude.valueAt("id").castTo<List<String>>())?.mapNotNull { it.toLongOrNull() }?.also { ids ->
                        if (ids.isNotEmpty())
                            whereNotIn("id", ids)
                    }
                    (exclude.valueAt("type").castTo<List<String>>())?.also { types ->
                        if (types.isNotEmpty())
                            whereNotIn("type", types)
                    }
                    if(exclude.valueAt("liveEvent").asBoolean() == true) {
                        where("type=?", "event")
                        whereWithArgs(
                            "eventStart IS NOT NULL AND eventEnd IS NOT NULL AND NOT (datetime(eventStart) <= datetime(?) AND datetime(eventEnd) > datetime(?))",
                            listOf(
                                formatRelevanceBefore(parent.ScreenState),
                                formatRelevanceAfter(parent.ScreenState)
                            )
                        )
                    }
                    if(exclude.valueAt("upcomingEvent").asBoolean() == true) {
                        where("type=?", "event")
                        where("eventStart IS NOT NULL AND NOT datetime(eventStart) > datetime(?)", formatRelevanceBefore(parent.ScreenState))
                    }
                    if(exclude.valueAt("pastEvent").asBoolean() == true) {
                        where("type=?", "event")
                        where(" eventEnd IS NOT NULL AND NOT datetime(eventEnd) < datetime(?)", formatRelevanceAfter(parent.ScreenState))
                    }
                }
            } catch (t: Throwable) {
                Log.e("ChannelContextSelector", "Error processing selector data", t)
            }
            // This sits outside the try, so results are always ordered by sort, even after a
            // failure.
            orderBy("sort", true)
        }

        return builder
    }
}
