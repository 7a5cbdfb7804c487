package app.notification

import app.channel.dao.CollectionDataSource
import app.channel.model.Profile2
import app.core.AppComponents
import app.engine.user.User
import app.engine.user.UserProfileRepository

/** The signed-in user's session, under the name the notifications code reads it by. */
internal val AppComponents.userSession: UserProfileRepository get() = userProfileRepository

/** The user this app is configured for (signed in), or null. */
internal fun UserProfileRepository.getConfiguredUser(): User? = getUser()

/** The profiles that belong to one profile collection. */
internal fun CollectionDataSource.getProfilesForCollection(collectionId: Long): List<Profile2> =
    getProfilesByUids(getUidsByCollection(collectionId))
