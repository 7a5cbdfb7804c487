package app.feature.obvavex

import androidx.sqlite.db.SimpleSQLiteQuery
import app.agenda.ViewContext
import app.channel.dao.ChannelDao2
import app.channel.dao.ProfileDao
import app.channel.dao.ProfileDaoImpl2
import app.channel.dao.extra.MessageDao
import app.channel.dao.extra.MessageDaoImpl
import app.channel.model.ProfileCollection
import app.channel.model.Source
import app.channel.model.crossref.ChannelProfileCollectionCrossRef
import app.config.RemoteConfig

/*
 * The profile-collection and channel-link look-ups of the people finder's configuration, under the
 * names it calls them by.
 */

/** The collection linked to the channel [channelId]/[category], null when none is linked. */
internal fun ProfileDao.findProfileCollection(channelId: Long, category: String): ProfileCollection? {
    val db = (this as ProfileDaoImpl2).__db
    val id = db.query(
        SimpleSQLiteQuery(
            "SELECT profileCollectionId FROM ChannelProfileCollection WHERE channelId=? AND channelCategory=? LIMIT 1",
            arrayOf<Any?>(channelId, category)
        )
    ).use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null } ?: return null
    return getCollectionById(id)
}

/** Stores a new collection and returns its id. */
internal fun ProfileDao.insertChannelProfile(collection: ProfileCollection): Long = insertCollection(collection)

internal fun ProfileDao.getProfileCollectionById(id: Long): ProfileCollection = getCollectionById(id)

/** The one directory of all profiles, stored first when there is none yet. */
internal fun ProfileDao.findDefaultProfileCollection(): ProfileCollection = getCurrent()

/** A stored profile collection: the main one, else the connections, else a new main one. */
internal fun ProfileDao.findAnyProfileCollection(): ProfileCollection =
    loadPrimaryChannel() ?: loadSecondaryChannel() ?: getCurrent()

/** Links a channel to a profile collection (kept when the link exists already). */
internal fun MessageDao.insertDraftEntry(link: ChannelProfileCollectionCrossRef) {
    (this as MessageDaoImpl).__db.openHelper.writableDatabase.execSQL(
        "INSERT OR REPLACE INTO ChannelProfileCollection (channelId, channelCategory, profileCollectionId) VALUES (?, ?, ?)",
        arrayOf<Any?>(link.channelId, link.channelCategory, link.profileCollectionId)
    )
}

/** The sources of kind [kind] of one channel, in the channel's order. */
internal fun ChannelDao2.getChannelSources(channelId: Long, channelCategory: String, kind: String): List<Source> =
    sourcesForChannel(channelId, channelCategory).filter { it.kind == kind }

/** The remote config of the screen. */
internal fun ViewContext.getScreenState(): RemoteConfig = screenState

/** The configuration of the feature [name] (config.<name>) as it applies in [context]. */
internal fun RemoteConfig.getFeatureConfiguration(context: ViewContext, name: String): Map<String, Any?>? =
    collectConfig(context, name)
