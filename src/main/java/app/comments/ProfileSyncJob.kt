/*
 * Syncs profiles for loadedUids against the primary channel, which is loaded on the IO dispatcher;
 * it returns early when no channel is stored.
 */
package app.comments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CommentsViewModel.profileSyncJob() {
    val collection = withContext(Dispatchers.IO) { host.getDatabase().settingsDao.loadPrimaryChannel() } ?: return
    host.getRootContext().platform.app.profilesClient.syncProfiles(loadedUids, collection)
}
