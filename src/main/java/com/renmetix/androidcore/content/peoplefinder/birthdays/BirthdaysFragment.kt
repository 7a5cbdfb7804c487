/*
 * Shows a searchable birthdays list whose view model is built in a coroutine once the navigation
 * arguments and the core data store's root node are available. onCreateView returns the inflated
 * binding at once, and the coroutine later creates the view model, attaches it to the binding and
 * observes the suggestions and query text. The view model may not exist yet when a lifecycle
 * callback runs, so each callback that uses it checks that it has been initialized first. The
 * search view is held weakly so that its focus can be cleared on stop and the reference dropped
 * when the view is destroyed.
 */
package com.renmetix.androidcore.content.peoplefinder.birthdays

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.navigation.routes.profile.BirthdaysViewModel
import app.navigation.routes.profile.ProfileViewModelFactory as BirthdaysViewModelFactory
import app.agenda.databinding.FragmentBirthdaysBinding
import app.ui.util.appComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class BirthdaysFragment : Fragment() {
    /**
     * Latest suggestion list from the view model; it stays null until the first emission.
     */
    private var names: List<String>? = null
    private var searchView: WeakReference<SearchView>? = null
    /**
     * Last non-null query seen, compared with each new query to decide whether to scroll back to
     * the top.
     */
    private var filterText: String? = null
    /**
     * Assigned inside the coroutine, so it stays unset if the fragment was no longer added or the
     * coroutine has not finished yet.
     */
    private lateinit var viewModel: BirthdaysViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentBirthdaysBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_birthdays, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // The view is returned before this work finishes, so the binding starts without a view
        // model.
        lifecycleScope.launch {
            // A missing argument or root node throws IllegalStateException here, outside the try
            // block below.
            val destinationVariables = arguments?.getParcelable<NavDestinationVariables>(
                "navDestinationVariables"
            ) ?: throw IllegalStateException("Required value was null.")
            val rootNode = context?.applicationContext
                ?.appComponents
                ?.coreDataStore
                ?.loadRootNode()
                ?: throw IllegalStateException("Required value was null.")
            // The fragment may have been detached while the root node was loading.
            if (isAdded) {
                // The provider returns the instance already held in this fragment's store, so the
                // factory only runs when none exists yet.
                viewModel = ViewModelProvider(viewModelStore, BirthdaysViewModelFactory(destinationVariables, rootNode)).get(BirthdaysViewModel::class.java)
                binding.viewModel = viewModel
                try {
                    viewModel.suggestions.observe(viewLifecycleOwner, Observer { suggestions ->
                        names = suggestions
                    })

                    // Capture the SearchView binding in a weak reference, so we can prevent leaks
                    // when the fragment is no longer in use.
                    searchView = WeakReference(binding.searchView)

                    // Example: null to "a" does not scroll because there is no previous filter,
                    // "a" to "ab" scrolls to 0, and "ab" to "ab" does not scroll; a null query
                    // leaves filterText unchanged.
                    viewModel.queryText.observe(viewLifecycleOwner, Observer { queryText ->
                        if (queryText != null) {
                            // If the filter string has changed since the last time we were called,
                            // scroll to the top of the list to show the first matches.
                            val previousFilter = filterText
                            if (previousFilter != null && previousFilter != queryText) {
                                binding.recyclerView.scrollToPosition(0)
                            }
                            filterText = queryText
                        }
                    })
                } catch (throwable: Throwable) {
                    // Failures while registering observers are logged and swallowed, and the view
                    // stays in place.
                    Log.e(BirthdaysFragment::class.java.simpleName, "Error onCreateView", throwable)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to this view's SearchView; a new one is captured the next time the
        // view is created.
        searchView?.clear()
        if (::viewModel.isInitialized) {
            // The results go with the view, while the view model itself stays in the fragment's
            // store.
            viewModel.releaseResults()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            // Runs on every resume once the view model exists; on first display the coroutine may
            // not have assigned it yet, and then nothing loads here.
            viewModel.loadContent()
        }
    }

    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            viewModel.bindCoreData()
        }
    }

    override fun onStop() {
        super.onStop()
        // get() returns null once the reference is cleared, so this does nothing after the view is
        // gone.
        searchView?.get()?.clearFocus()
    }
}
