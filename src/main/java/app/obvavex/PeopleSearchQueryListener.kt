package app.obvavex

import androidx.appcompat.widget.SearchView
import app.ui.util.UiHelpers

/** Passes the people finder's typed text to its view model, which lists the matching profiles. */
internal class PeopleSearchQueryListener(private val viewModel: ObvaVexViewModel) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        UiHelpers.assignLiveData(viewModel.findQueryText, query?.takeIf { it.isNotBlank() })
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        UiHelpers.assignLiveData(viewModel.searchViewText, newText ?: "")
        UiHelpers.assignLiveData(viewModel.findQueryText, newText?.takeIf { it.isNotBlank() })
        return true
    }
}
