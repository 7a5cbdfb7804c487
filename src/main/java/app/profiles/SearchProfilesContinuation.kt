package app.profiles

import android.util.Log
import app.action.BackgroundDispatchers
import app.channel.model.ProfileCollection
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  Searches the server for profiles matching the query and stores the result.
 */
internal suspend fun searchProfiles (
    client: ProfilesClient,
    query: String,
    withConnections: Boolean,
    withBirthdays: Boolean,
    currentUser: ProfileCollection?
) {
    withContext(BackgroundDispatchers.toDispatcher(Dispatchers.IO))
    {
        // A null search response returns before anything is stored. Any Throwable is logged and
        // not rethrown, so callers get no sign of failure.
        try {
            // Search the server for profiles meeting the query terms.
            var response = client.service.searchProfiles(query)
                ?: return@withContext

            // Look up the user only when connections or birthdays were requested.
            val user =
                if (withConnections || withBirthdays) client.database.settingsDao.getLatest()
                else null

            // Store the deleted uids from the response.
            val deleted = response.deleted
            // Deleted uids are stored only for connections, under user?.id, which is null when
            // there is no latest collection.
            if (!deleted.isNullOrEmpty() && withConnections) {
                client.database.deletedProfileDao().insertAll(user?.id, deleted)
            }

            // If birthdays were requested, drop the profiles whose uids are
            // stored for the user.
            val all = response.profiles
            if (!all.isNullOrEmpty() && withBirthdays) {
                // This read follows the insert above, so when both flags are set, uids deleted in
                // this same response are filtered out too.
                val stored = client.database.deletedProfileDao().getUids(user?.id)
                if (stored.isNotEmpty()) {
                    val modified = all.filter { it.uid !in stored }
                    // Only the profile list is replaced, and the other fields are copied. For
                    // example, 5 profiles with 2 stored uids leave 3.
                    response = ProfilesResponse(
                        response.deleted,
                        response.modificationDate,
                        response.now,
                        modified,
                        response.profilesHash)
                }
            }

            // Store the response for the given user, or else the current one.
            val current = currentUser
                ?: client.database.settingsDao.getCurrent()
            client.storeProfilesResponse(
                response,
                current,
                emptyList(),
                true)
        } catch (error: Throwable) {
            Log.e("ProfilesClient", "Error searching for profiles", error)
        }
    }
}
