package app.comments

/**
 * Syncs the profiles for the loaded uids, passing the user's own profile.
 */
internal suspend fun CommentsViewModel.profileSyncJob() {
    host.getRootContext().engine.repositories.profiles.syncProfiles(loadedUids, host.getDatabase().tagDao.getOwnProfile())
}
