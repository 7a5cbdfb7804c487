/*
 * Sends profileIds to the profiles client, loading the main profile collection from settings only
 * while it is still null.
 */
package app.search

suspend fun SearchViewModel.syncProfiles() {

  if (profilesMainCollection == null) {
    profilesMainCollection = context.database.settingsDao.getProfileCollection()
  }

  context.rootContext.platform.app.profilesClient.syncProfiles(
    profileIds, profilesMainCollection!!
  )
}
