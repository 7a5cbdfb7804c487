package app.obvavex

import androidx.lifecycle.LiveDataScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.agenda.ProfileContext
import app.json.valueAt
import app.profile.list.ProfileListBase
import e.a.a.grid.CellItem

/**
 * The people finder's profile cells for the typed [query]: with no text the profiles of the shown
 * collection, otherwise those of it that the full-text table (ProfileFts) matches, A to Z by last
 * and first name; the user's own profile is left out. A tap goes to the view model's handler, or
 * else opens the profile.
 */
internal class ConfService(private val query: String?, private val viewModel: ObvaVexViewModel) {

    suspend fun collectInto(scope: LiveDataScope<PagedList<CellItem>>) {
        val vm = viewModel
        val collectionId = vm.context.collection.id
        val excluding = listOf(vm.context.currentUser?.uid)
        val dao = vm.database.profileDao()
        val profiles = if (query.isNullOrBlank()) {
            dao.profilesInCollection(collectionId, excluding)
        } else {
            dao.searchProfilesInCollection(collectionId, "*${query.trim()}*", excluding)
        }
        @Suppress("UNCHECKED_CAST")
        val style = ProfileListBase(vm.context, vm.params?.valueAt("style")?.castTo(Map::class.java, true) as Map<String, Any?>?)
        val cells = profiles.map<CellItem> { profile ->
            ProfileContext(profile, vm.context).createView(style, null, vm.itemClickHandler)
        }
        scope.emitSource(cells.toLiveData(vm.pagingConfig))
    }
}
