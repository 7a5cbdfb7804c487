package com.renmetix.androidcore.engine.database.models

import app.agenda.ChannelContext
import app.agenda.ViewContext
import app.channel.model.Channel
import app.channel.model.Source

/**
 * A channel narrowed to some of its sources. It keeps the base channel's id and info, is of the
 * category and type "filtered_channel", and opens under the base channel's context.
 */
class FilteredChannel(
    base: Channel,
    val sources: List<Source>,
    val parent: ViewContext
) : Channel(
    base.id,
    CATEGORY,
    CATEGORY,
    base.info,
    base.title,
    false,
    base.sort,
    base.checksum,
    base.eventStart,
    base.eventEnd,
    base.language
) {
    companion object {
        const val CATEGORY = "filtered_channel"

        /** The channel of [channelContext] filtered to [sources], parented to that context. */
        fun create(channelContext: ChannelContext, sources: List<Source>): FilteredChannel =
            FilteredChannel(channelContext.channel, sources, channelContext)
    }
}
