/*
 * Fetches profiles from the profiles API and writes them into the Room database per profile
 * collection. Every public method that writes goes through locked, so each request-and-store
 * sequence finishes before the next starts; loadProfileByUid neither locks nor stores. Responses
 * flow into storeProfilesResponse, which in one transaction advances the collection's update time
 * and hash, inserts profiles with their collection refs, and removes refs for deleted or, when
 * purging, unreturned uids. The stored lastUpdated and profilesHash, read back on the next call,
 * decide whether a load stays incremental or becomes a full reload.
 */
package app.profiles

import android.util.Log
import androidx.room.withTransaction
import app.action.BackgroundDispatchers
import app.agenda.CollectionNode
import app.channel.model.Channel
import app.channel.model.ChannelKind
import app.channel.model.Profile2
import app.channel.model.ProfileCollection
import app.channel.model.ProfileCollectionRef
import app.json.findPath
import app.obvavex.getBirthdayCollection
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.profiles.json.ProfilesRequestBody
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.TimeZone

class ProfilesClient(
    internal val service: ProfilesApi,
    internal val database: CoreDatabase
) {

    /**
     * Shared by locked; a kotlinx Mutex is not reentrant, so a locked block that calls another
     * locked method of this class would suspend forever.
     */
    private val mutex = Mutex()

    /**
     * Sends the uid as the only profile to update and parses just the first returned profile, with
     * no update time, storing nothing; any failure is logged and turns into null.
     */
    suspend fun loadProfileByUid(uid: String): Profile2? {
        return try {
            val requestBody = ProfilesRequestBody(
                updateProfiles = listOf(uid)
            )
            val response = service.createProfiles(requestBody)
            response?.profiles?.firstOrNull()?.let { Profile2.fromJson(it, null) }
        } catch (e: Throwable) {
            Log.e("ProfilesClient", "Error loading profile $uid", e)
            null
        }
    }

    /** Loads profiles for the collection of the given node. */
    suspend fun refreshProfile(node: CollectionNode) {
        val peopleChannel = node.getObvaVexCollection()
        loadProfilesForCollection(node.collection.id, peopleChannel)
    }

    /**
     * Loads birthdays block from profiles API and stores profile to the database, into the
     * birthdays collection whichever collection is named (the app's refresh names the people
     * finder's, whose people and update time the birthdays must not replace).
     */
    suspend fun loadBirthdays(collection: ProfileCollection) = locked {
        try {
            // Offset of the device's zone from UTC in minutes at the current instant, so daylight
            // saving is included; for UTC+2, 7,200,000 ms / 60,000 gives 120.
            val offset = TimeZone.getDefault().getOffset(Date().time) / (60 * 1000)
            val response = service.fetchBirthdays(offset)
            if (response != null) {
                // Purge is on, so stored birthday refs absent from this response are dropped.
                storeProfilesResponse(response, database.settingsDao.getBirthdayCollection(), emptyList(), true)
            }
        } catch (e: Throwable) {
            Log.e("ProfilesClient", "Error loading birthdays", e)
        }
    }

    /**
     * Loads profiles of the given collection from profiles API and stores them to the database.
     */
    suspend fun loadProfilesForCollection(collection: ProfileCollection, channel: Channel? = null) =
        loadProfilesForCollection(collection.id, channel)

    /**
     * Loads profiles of the given collection from profiles API and stores them to the database.
     */
    suspend fun loadProfilesForCollection(collectionId: Long, channel: Channel? = null) = locked {
        withContext(Dispatchers.Default) {
            loadCollectionProfiles(collectionId, channel)
        }
    }

    /** Refreshes the profiles of a people-finder channel's collection (CoreApplicationModel's refresh). */
    suspend fun refreshProfiles(collectionId: Long, channel: Channel?) = loadProfilesForCollection(collectionId, channel)

    /** Stores the birthdays block into the birthdays collection, when there is one. */
    suspend fun storeBirthdays(collection: ProfileCollection?) {
        collection?.let { loadBirthdays(it) }
    }

    /**
     * Requests the given profile uids of a collection from profiles API and stores the result to the database.
     */
    suspend fun syncProfiles(uids: Set<String>, collection: ProfileCollection) = locked {
        withContext(BackgroundDispatchers.wrap(Dispatchers.IO)) {
            // Requested uids already referenced by the collection become existingUids and are
            // passed on as ignoredUids, so those the response leaves out still get their update
            // time advanced; for known {a,b} and requested {b,c}, existing is [b] and added is
            // [c].
            val knownUids = database.tagDao.getUidsByCollection(collection.id)
            val (existingUids, addedUids) = uids.partition { knownUids.contains(it) }
            val requestBody = ProfilesRequestBody(addedUids, knownUids, collection.lastUpdated)
            try {
                val response = service.createProfiles(requestBody)
                if (response != null) {
                    storeProfilesResponse(response, collection, existingUids)
                }
            } catch (e: Throwable) {
                Log.e("ProfilesClient", "Error syncing profiles", e)
            }
        }
    }

    private suspend fun loadCollectionProfiles(collectionId: Long, channel: Channel?) {
        // An unknown collection id ends the load silently.
        val collection = database.settingsDao.getCollectionById(collectionId) ?: return
        // Only channel-based collections with a channel config get a request body; a missing
        // channel or config falls back to fetchProfiles, as do other types except connections.
        val requestBody = if (collection.type == ChannelKind.CHANNEL_BASED) {
            channel?.obvaVexConfig?.let { peopleConfig ->
                val groups = peopleConfig.findPath("groups").valueAs(List::class.java, false)?.joinToString(",")
                ProfilesRequestBody(sinceDate = collection.lastUpdated, groups = groups, profilesHash = true)
            }
        } else null
        try {
            val response = if (collection.type == ChannelKind.CONNECTIONS)
                service.fetchConnections(collection.lastUpdated)
            else if (requestBody != null)
                service.createProfiles(requestBody)
            else service.fetchProfiles(collection.lastUpdated)
            if (response == null) return
            // A response hash that differs from the stored one discards the incremental result:
            // the same request is repeated with sinceDate 0 and stored with purge. If either hash
            // is null, the incremental response is stored as is.
            if (requestBody != null && response.profilesHash != null && collection.profilesHash != null && response.profilesHash != collection.profilesHash) {
                val noUpdateRequestBody = requestBody.copy(sinceDate = 0)
                service.createProfiles(noUpdateRequestBody)?.let {
                    storeProfilesResponse(it, collection, emptyList(), true)
                }
            } else {
                storeProfilesResponse(response, collection, emptyList(), false)
            }
        } catch (e: Throwable) {
            Log.e(
                "ProfilesClient",
                "Error loading profiles for ${collection.id}:${collection.type} collection",
                e
            )
        }
    }

    internal suspend fun storeProfilesResponse(
        response: ProfilesResponse,
        collection: ProfileCollection,
        ignoredUids: List<String> = emptyList(),
        purge: Boolean = false
    ) {
        database.withTransaction {
            // The server's modification date wins over its current time; this value becomes both
            // the collection's new lastUpdated and each stored profile's update time.
            val lastUpdate = response.modificationDate ?: response.now
            // Stores the response hash even when it is null, which turns off the hash comparison
            // on the next load.
            database.settingsDao.updateCollection(
                collection.copy(lastUpdated = lastUpdate, profilesHash = response.profilesHash)
            )
            val refs = mutableListOf<ProfileCollectionRef>()
            val profiles = response.profiles?.mapNotNull { profile ->
                Profile2.fromJson(profile, lastUpdate).takeIf { !it.fullName.isNullOrBlank() }?.also {
                    refs.add(ProfileCollectionRef(collection.id, it.uid))
                }
            }
            profiles?.let {
                database.tagDao.insertProfiles(it)
                database.readDao.insertCollectionRefs(refs)
            }
            if (ignoredUids.isNotEmpty()) {
                // Known profiles missing from the response keep their data, only their update time moves on
                val untouchedUids = ignoredUids.filter { uid -> profiles?.none { it.uid == uid } ?: true }
                val untouchedProfiles = database.tagDao.getProfilesByUids(untouchedUids)
                    .map { it.copy(lastUpdated = lastUpdate) }
                database.tagDao.updateProfiles(untouchedProfiles)
            }
            // Without deletions or purge, the collection keeps all its existing refs.
            if (response.deleted.isNullOrEmpty() && !purge) return@withTransaction
            val removedUids = mutableListOf<String>()
            response.deleted?.takeIf { it.isNotEmpty() }?.let { removedUids.addAll(it) }
            if (purge) {
                val storedUids = database.readDao.getUidsForCollection(collection.id)
                // Purge removes every stored ref the response did not re-add: stored {a,b,c} with
                // refs {a,b} and deleted [d] gives removed [d,c].
                removedUids.addAll(storedUids.filter { uid -> refs.none { it.uid == uid } })
            }
            if (removedUids.isEmpty()) return@withTransaction
            // Only this collection's refs go, so a profile still referenced by another collection
            // survives the orphan cleanup.
            database.readDao.deleteCollectionRefs(collection.id, removedUids.toList())
            // Drops profiles that are no longer referenced by any collection
            database.tagDao.deleteOrphanProfiles()
        }
    }

    /** Runs request + update operations strictly one-by-one. */
    private suspend fun locked(block: suspend () -> Unit) { mutex.withLock { block() } }
}
