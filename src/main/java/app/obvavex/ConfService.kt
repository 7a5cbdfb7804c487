package app.obvavex

import androidx.lifecycle.LiveDataScope
import androidx.paging.PagedList
import e.a.a.grid.CellItem

/**
 * The people finder's profile cells for the typed [query], as ProfileCellLoader builds them
 * (through the view model's QueryTransform): section letters, and a server search for typed text.
 */
internal class ConfService(private val query: String?, private val viewModel: ObvaVexViewModel) {

    suspend fun collectInto(scope: LiveDataScope<PagedList<CellItem>>) =
        ProfileCellLoader(query, ObvaVexViewModel.QueryTransform(viewModel)).invoke(scope)
}
