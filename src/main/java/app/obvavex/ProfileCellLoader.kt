/*
 * Picks one of three paged profile sources, chosen by the query and the view model's search flags.
 * It maps each profile to a cell, marking a divider where the last name's initial changes, and
 * emits the paged live data into the caller's scope. The full-text branch reuses or lazily creates
 * a search collection and refreshes the search index first. It then builds a raw Room query whose
 * bind order has to match its placeholders.
 */
package app.obvavex

import androidx.lifecycle.LiveDataScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import app.agenda.ProfileContext
import app.channel.dao.CollectionUpdateCallable
import app.channel.dao.ProfileDaoImpl
import app.channel.dao.ProfilePagingFactory as ProfileQueryFactory
import app.channel.model.ChannelKind
import e.a.a.grid.CellItem
import app.grid.profile.ProfileCellItem
import app.ui.util.UiHelpers

/**
 * Builds the paged profile cells for [query] and emits them into the live data scope: the
 * profiles of the current collection when the query is empty, otherwise a full-text search.
 */
internal class ProfileCellLoader(
    private val query: String?,
    private val owner: ObvaVexViewModel.QueryTransform,
) {

    suspend operator fun invoke(scope: LiveDataScope<PagedList<CellItem>>) {
        val vm = owner.viewModel
        // The current user is excluded only when search is enabled; with no user none is.
        val excluding = if (vm.isSearchEnabled()) {
            listOfNotNull(vm.context.currentUser?.uid)
        } else {
            emptyList()
        }

        // An empty or null query lists the current collection's profiles, but first runs a
        // collection update for an existing search collection. A non-empty query goes through a
        // dao search when isEnabled is false, and through full-text search otherwise.
        val dataSource = if (query.isNullOrEmpty()) {
            if (vm.searchResults != null) {
                val dao = vm.database.tagDao as ProfileDaoImpl
                val searchCollectionId = vm.requireSearchResults().id
                CoroutinesRoom.execute(dao.db, true, CollectionUpdateCallable(dao, searchCollectionId))
            }
            vm.database.tagDao.profilesInCollection(vm.context.collection.id, excluding)
        } else if (!vm.isEnabled()) {
            vm.database.tagDao.searchProfilesInCollection(vm.context.collection.id, "*$query*", excluding)
        } else {
            // The search collection is created once and reused, so requireSearchResults below has
            // a value.
            if (vm.searchResults == null) {
                vm.searchResults = vm.database.settingsDao.obtainSearchCollection()
            }

            val showUnsharedCollection = vm.context.collection.type == ChannelKind.CONNECTIONS
            val searchIndex = vm.context.root.platform.app.profilesClient
            // The index is updated before the query is built, so the match below runs against the
            // current query's results.
            searchIndex.updateFts(query, showUnsharedCollection, showUnsharedCollection, vm.requireSearchResults())

            val dao = vm.database.tagDao as ProfileDaoImpl
            val collectionId = vm.context.collection.id
            val includedColl = vm.requireSearchResults().id
            val match = "*$query*"

            val statement = buildString {
                append("SELECT DISTINCT ")
                append("*")
                append(" FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=? OR collectionProfiles.collectionId=?) AND profileFts MATCH ? AND profile.uid NOT IN(")
                // One placeholder per excluded uid; with one uid the clause reads "NOT IN(?)".
                appendPlaceholders(this, excluding.size)
                append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC")
            }

            // Two collection ids plus the match string come before the excluded uids, so one
            // excluded uid gives 4 arguments.
            val roomQuery = RoomSQLiteQuery.acquire(statement, excluding.size + 3)
            // Order follows the SQL: index 1 is the search collection, 2 the current collection, 3
            // the match.
            roomQuery.bindLong(1, includedColl)
            roomQuery.bindLong(2, collectionId)
            if (match == null) {
                roomQuery.bindNull(3)
            } else {
                roomQuery.bindString(3, match)
            }
            // Excluded uids fill the placeholders from index 4 on.
            var index = 4
            for (uid in excluding) {
                if (uid == null) {
                    roomQuery.bindNull(index)
                } else {
                    roomQuery.bindString(index, uid)
                }
                index++
            }
            ProfileQueryFactory(dao, roomQuery)
        }

        // Carried across mapping calls, so each divider depends on the cell mapped just before it.
        var lastCell: CellItem? = null
        val cells = dataSource.map<CellItem> { profile ->
            val context = ProfileContext(profile, vm.context)
            val cellItem = context.createCell(vm.listBase(), null, vm.onClickHandler())

            // A divider marks each new initial letter of the last name.
            val previous = lastCell
            // The first mapped cell has no previous cell and gets no divider setting here.
            if (previous != null) {
                if (previous is ProfileCellItem) {
                    val currentLetter = cellItem.profile.lastName?.firstOrNull()?.uppercaseChar()
                    val lastLetter = previous.profile.lastName?.firstOrNull()?.uppercaseChar()
                    // Letters are upper-cased, so "adams" after "Allen" gets no divider, while
                    // "Baker" after "Adams" does. Two missing last names compare equal.
                    cellItem.hasDivider = currentLetter != lastLetter
                    UiHelpers.assignLiveData(cellItem.cellStyle.startsSection, currentLetter != lastLetter)
                } else {
                    // After a cell that is not a profile cell, no divider is shown.
                    cellItem.hasDivider = false
                    UiHelpers.assignLiveData(cellItem.cellStyle.startsSection, false)
                }
            }
            lastCell = cellItem
            cellItem
        }

        val data = cells.toLiveData(vm.pagingConfig())
        // The paged list built from the paging config becomes the scope's source.
        scope.emitSource(data)
    }
}
