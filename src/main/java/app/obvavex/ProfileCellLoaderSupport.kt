package app.obvavex

import android.view.View
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import app.agenda.ProfileContext
import app.channel.dao.CollectionDataSource
import app.channel.dao.ProfileDao
import app.channel.dao.ProfileDaoImpl
import app.channel.model.ChannelKind
import app.channel.model.Profile2
import app.channel.model.ProfileCollection
import app.grid.profile.ProfileCellItem
import app.json.valueAt
import app.profile.list.ProfileListBase
import app.profiles.ProfilesClient
import app.profiles.searchProfiles

/* The names ProfileCellLoader reads from the people finder's view model and its stores. */

/** Whether the people finder's profiles feature is on in the remote config: typed text then searches the server. */
internal fun ObvaVexViewModel.isEnabled(): Boolean = context.settings.features.isDirectoryEnabled()

/** The collection the server search stores its results in; null until the first search made it. */
internal var ObvaVexViewModel.searchResults: ProfileCollection?
    get() = try {
        searchResultsCollection
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
    set(value) {
        if (value != null) searchResultsCollection = value
    }

internal fun ObvaVexViewModel.requireSearchResults(): ProfileCollection = searchResultsCollection

/** The grid style of the people finder, from the params' "style" map. */
@Suppress("UNCHECKED_CAST")
internal fun ObvaVexViewModel.listBase(): ProfileListBase =
    ProfileListBase(context, params?.valueAt("style")?.castTo(Map::class.java, true) as Map<String, Any?>?)

internal fun ObvaVexViewModel.onClickHandler(): ((View, ProfileContext) -> Unit)? = itemClickHandler

internal fun ObvaVexViewModel.pagingConfig() = pagingConfig

/** The database the DAO runs on. */
internal val ProfileDaoImpl.db: RoomDatabase get() = __db

/** The profiles of the collection, A to Z, less [excluding]. */
internal fun CollectionDataSource.profilesInCollection(collectionId: Long, excluding: List<String?>): DataSource.Factory<Int, Profile2> =
    ObvaVexProfiles(this as ProfileDaoImpl).profilesInCollection(collectionId, excluding)

/** The profiles of the collection that the full-text table matches with [match], A to Z, less [excluding]. */
internal fun CollectionDataSource.searchProfilesInCollection(collectionId: Long, match: String, excluding: List<String?>): DataSource.Factory<Int, Profile2> =
    ObvaVexProfiles(this as ProfileDaoImpl).searchProfilesInCollection(collectionId, match, excluding)

/** A new collection for the results of profile searches (removed again by [ProfileDao.cleanUp]). */
internal fun ProfileDao.obtainSearchCollection(): ProfileCollection =
    getCollectionById(insertCollection(ProfileCollection(type = ChannelKind.SEARCH_RESULTS)))

/**
 * Searches the server for [query] and stores the profiles found into [collection], so that the
 * full-text table holds them; connections and birthdays say which deleted uids are kept or left out.
 */
internal suspend fun ProfilesClient.updateFts(query: String, withConnections: Boolean, withBirthdays: Boolean, collection: ProfileCollection) =
    searchProfiles(this, query, withConnections, withBirthdays, collection)

/** The cell of this profile in a people list of [style]. */
internal fun ProfileContext.createCell(
    style: ProfileListBase,
    screenState: Map<String, Any?>?,
    onClick: ((View, ProfileContext) -> Unit)?
): ProfileCellItem = createView(style, screenState, onClick)
