package app.search

import app.channel.dao.ChannelDaoImpl2
import app.channel.dao.ChannelRepository
import app.channel.dao.ProfileDao
import app.channel.model.ProfileCollection

/** The main collection of all profiles, stored first when there is none yet. */
internal fun ProfileDao.getProfileCollection(): ProfileCollection = getCurrent()

/** Drops the search results channel, so the next search starts from an empty one. */
internal suspend fun ChannelRepository.refresh() = (this as ChannelDaoImpl2).deleteSearchChannels()
