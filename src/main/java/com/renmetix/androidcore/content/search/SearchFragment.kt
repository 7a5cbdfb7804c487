/*
 * Shows a data-bound search screen whose view model is built in a coroutine launched from
 * onCreateView, using the navigation arguments, the app's root node and the channel from its
 * repository. The view model is assigned only inside that coroutine, so every lifecycle callback
 * checks isInitialized and skips its view-model work until it exists. Each view-model event
 * focuses the search bar and posts a FocusRequest through the root node's core live data. A pause
 * clears both id collections and posts a keyboard-hide request, and a removing pause also calls
 * onDestroyed.
 */
package com.renmetix.androidcore.content.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentSearchBinding
import app.action.FocusRequest
import app.action.SoftInputHider
import app.search.SearchViewModel
import app.search.SearchViewModelFactory
import app.ui.util.getAppComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {

    /**
     * Stays uninitialised if an argument or root-node lookup throws, or if the fragment is
     * detached before assignment.
     */
    lateinit var viewModel: SearchViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentSearchBinding>(
            inflater, R.layout.fragment_search, container, false)

        // Specify the fragment's view lifecycle as the lifecycle owner of the binding.
        // This is necessary so that the binding can observe LiveData updates.
        binding.lifecycleOwner = viewLifecycleOwner

        // The launched body is not awaited, so the root view is returned regardless of how setup
        // ends.
        lifecycleScope.launch {
            val navDestinationVariables = arguments?.getParcelable<NavDestinationVariables>(
                "navDestinationVariables"
            ) ?: throw IllegalStateException("Required value was null.")

            val rootNode = context?.applicationContext?.getAppComponents()?.mainScene?.getNode()
                ?: throw IllegalStateException("Could not get root context")

            // Stops before touching the repository or the view model store if the fragment was
            // detached meanwhile.
            if (!isAdded) return@launch
            val channelModel = rootNode.getDataManager().getChannelRepository().getChannel()

            val viewModelFactory = SearchViewModelFactory(
                navDestinationVariables, rootNode, channelModel
            )

            // The store keeps one instance per fragment, so the factory only builds one when the
            // store holds none.
            viewModel = ViewModelProvider(
                viewModelStore, viewModelFactory).get(SearchViewModel::class.java)
            binding.viewModel = viewModel

            // Catches only errors raised while registering the observer, not those thrown later
            // inside the callback.
            try {
                // Tied to the view lifecycle, so the observer is dropped when the view is
                // destroyed.
                viewModel.events.observe(viewLifecycleOwner) {
                    binding.searchBar.requestFocus()
                    rootNode.getCoreLiveData().post(FocusRequest(binding.searchBar))
                }
            } catch (e: Throwable) {
                Log.e("MagazineFragment", "Error", e)
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            viewModel.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.refreshSearch()
        }
        // Looked up by id without the view model, so the bar gets focus even before setup
        // finishes.
        view?.findViewById<SearchView>(R.id.searchBar)?.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            viewModel.profileIds.clear()
            viewModel.selectedIds.clear()

            // Ask for the soft keyboard to be hidden
            viewModel.context.getCoreLiveData().post(SoftInputHider.HideKeyboardCallback())
            // isRemoving separates real removal from a pause caused by backgrounding, so
            // onDestroyed runs only on removal.
            if (isRemoving) {
                viewModel.onDestroyed()
            }
        }
    }
}
