/*
 * Shows a grid of bookmarks bound to a BookmarksViewModel. The view model is built inside a
 * coroutine on the fragment's lifecycle scope, from the navigation arguments and the app's root
 * context, so onCreateView returns the inflated root before the view model exists. Two observers
 * then drive the UI: a change of query title scrolls the grid back to the top, and each refresh
 * trigger shows an undo snackbar that restores the selected bookmark on the IO dispatcher. onPause
 * and onResume forward to the view model only once it has been assigned.
 */
package com.renmetix.androidcore.content.bookmarks

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.renmetix.androidcore.android.NavDestinationVariables
import app.agenda.databinding.FragmentBookmarksBinding
import app.bookmarks.BookmarksViewModel
import app.bookmarks.StyledViewModelFactory
import app.i18n.StringKey
import app.ui.util.UiHelpers
import app.ui.util.rootContextSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BookmarksFragment: Fragment() {

    /**
     * Last non-null title seen, so the grid scrolls only on a real change: null then "A" keeps the
     * position, "A" then "B" scrolls to 0, and "B" then "B" does nothing.
     */
    private var lastTitle: String? = null
    private lateinit var viewModel: BookmarksViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        val binding =
            FragmentBookmarksBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {

            // Throws IllegalStateException if the argument is absent; this happens outside the try
            // block below, so it is not caught by its handler.
            val navDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))

            val rootContext = checkNotNull(
                context?.applicationContext
                    ?.let(UiHelpers::getAppComponents)
                    ?.rootContextSource
                    ?.rootContext()) { "Could not get root context" }

            // The coroutine may run after the fragment has been detached, and the view model and
            // observers are only set up while it is still added.
            if (isAdded) {
                val viewModelFactory =
                    StyledViewModelFactory(navDestinationVariables, rootContext)

                // Keyed on this fragment's view model store, so the same instance comes back
                // across configuration changes and the factory is used only when none exists yet.
                this@BookmarksFragment.viewModel = ViewModelProvider(
                    this@BookmarksFragment.viewModelStore, viewModelFactory)[BookmarksViewModel::class.java]
                binding.viewModel = viewModel

                // Failures while registering observers are logged and swallowed, which leaves the
                // view model assigned but possibly without observers.
                try {
                    this@BookmarksFragment.viewModel.queryLiveData.observe(viewLifecycleOwner)
                    { title ->
                        title?.let {
                            if (lastTitle != null && lastTitle != it)
                                binding.gridView.scrollToPosition(0)
                            lastTitle = it
                        }
                    }

                    this@BookmarksFragment.viewModel.refreshTrigger.observe(viewLifecycleOwner)
                    {
                        val snackbar = Snackbar.make(
                            binding.root, rootContext.getLocalizer().getString(StringKey.BOOKMARK_DELETED),
                            Snackbar.LENGTH_LONG)
                        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                            .actionView
                            .setTextColor(Color.WHITE)
                        snackbar.setAction(rootContext.getLocalizer().getString(StringKey.UNDO)) {
                            // Reads selectedBookmark when Undo is tapped, not when the snackbar
                            // appeared; if it is null by then, the tap does nothing.
                            viewModel.selectedBookmark?.let { bookmark ->
                                GlobalScope.launch(Dispatchers.IO) { viewModel.restoreBookmark(bookmark) }
                            }
                        }
                        snackbar.show()
                    }
                }
                catch (throwable: Throwable) {
                    Log.e("ObvaVexFragment", "Error onCreateView", throwable)
                }
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The view model is assigned asynchronously, so a pause or resume can arrive before it
        // exists; the isInitialized check prevents an UninitializedPropertyAccessException.
        if (::viewModel.isInitialized)
            viewModel.initTitle()
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized)
            viewModel.dispatchCoreUpdate()
    }
}
