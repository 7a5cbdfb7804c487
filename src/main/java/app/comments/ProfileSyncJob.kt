package app.comments

/**
 * Syncs the profiles for the loaded uids, passing the user's own profile.
 */
internal suspend fun CommentsViewModel.profileSyncJob() {
    val collection = host.getDatabase().settingsDao.loadPrimaryChannel() ?: return
    host.getRootContext().platform.app.profilesClient.syncProfiles(loadedUids, collection)
}
