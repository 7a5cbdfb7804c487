package app.article

import app.agenda.ChannelContext
import app.channel.dao.ArticleDaoImpl
import app.channel.model.Channel
import e.a.a.b.timeline.TimelineClient

/** The client that loads this channel's articles. */
fun ChannelContext.getTimeline(): TimelineClient = subscriptions

/** Loads the channel's articles up to position [last], from [offset] on (the ones before are stored). */
suspend fun TimelineClient.loadArticles(channel: Channel, last: Int, offset: Int) =
    load(channel, offset = offset, max = last - offset)

/** How many articles the channel holds. */
fun ArticleDaoImpl.count(channelId: Long, channelCategory: String): Int = countArticles(channelId, channelCategory)
