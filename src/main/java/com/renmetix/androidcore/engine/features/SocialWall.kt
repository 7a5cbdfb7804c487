package com.renmetix.androidcore.engine.features

import app.agenda.ChannelContext
import app.insert.behavior.TabType

/** The social wall feature of a channel: users post to channels of the reporter type. */
class SocialWall(private val context: ChannelContext) {

    /** True when the channel is a reporter channel, whose tab shows the social wall icon. */
    fun isSocialWall(): Boolean = context.channel.contentType == TabType.REPORTER
}
