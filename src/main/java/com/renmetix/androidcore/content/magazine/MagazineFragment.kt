/*
 * Hosts the magazine grid. A coroutine started in onCreateView builds MagazineViewModel from the
 * navigation arguments and the root context, binds it, applies the nav bar and registers observers
 * on categoryItemCount and categoryMap. When categoryItemCount reports a new value, the page count
 * is fetched and the layout is reloaded if it rose. The lifecycle callbacks act on the view model
 * only once it exists: onResume may launch FragmentDestroyHandler, onDestroyView reapplies the nav
 * bar, and onDestroy clears its caches and calls cleanUp when the fragment is being removed.
 */
package com.renmetix.androidcore.content.magazine

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentMagazineBinding
import app.ui.util.appComponents
import app.magazine.viewmodel.FragmentDestroyHandler
import app.magazine.viewmodel.MagazineViewModel
import app.magazine.viewmodel.MagazineViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MagazineFragment : Fragment() {

        private lateinit var viewModel:MagazineViewModel

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

            val binding = FragmentMagazineBinding.inflate(inflater, container, false)
            binding.lifecycleOwner = viewLifecycleOwner

            lifecycleScope.launch {

                val v = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables") ?: throw IllegalStateException("Required value was null.")
                val z = context?.applicationContext?.appComponents?.rootContextSource?.rootContext() ?: throw IllegalStateException("Could not get root context")

                // Skips setup when the fragment is no longer attached by the time the coroutine
                // runs; viewModel then stays unassigned.
                if(isAdded) {

                    val flam = MagazineViewModelFactory(v, z)
                    // Scoped to this fragment's own store, so a recreated view gets the same view
                    // model and keeps lastCategoryId and maxPage.
                    viewModel = ViewModelProvider(this@MagazineFragment.viewModelStore, flam).get(MagazineViewModel::class.java)

                    binding.viewModel = viewModel
                    viewModel.applyNavBar()

                    try {
                        // A new category id may raise the page count; the grid is reloaded only when it grows.
                        viewModel.categoryItemCount.observe(viewLifecycleOwner) {
                            val c = this@MagazineFragment.viewModel
                            var m = it ?: return@observe
                            // The first value only records lastCategoryId. After that, e.g. 5 then
                            // 7, the change to 7 fetches getPages(7), and a result of 4 against
                            // maxPage 3 sets maxPage to 4 and reloads; a repeated 7 does nothing.
                            if (c.lastCategoryId != null) {
                                val cat = c.lastCategoryId
                                if(cat == null || m != cat) {
                                    c.lastCategoryId = m
                                    // getPages runs in a coroutine; the grid is reloaded when it returns.
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        val maxPages = c.getPages(m)
                                        if(maxPages > c.maxPage) {
                                            c.maxPage = maxPages
                                            binding.rootLayout.reload()
                                        }
                                    }
                                }

                            }
                            c.lastCategoryId = m
                        }
                        // MapObserver ignores each value; registering it keeps categoryMap
                        // observed while the view is active.
                        viewModel.categoryMap.observe(viewLifecycleOwner, MapObserver())
                    } catch (e: Throwable) {
                        Log.e(TAG, "Error", e )
                    }

                }
            }

            return binding.root;
        }

        override fun onResume() {
            super.onResume()
            if(::viewModel.isInitialized) {
                if(viewModel.context.destination.category == "filtered_channel") {
                    GlobalScope.launch(block = FragmentDestroyHandler(viewModel))
                }
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            if(::viewModel.isInitialized)
                viewModel.applyNavBar()
        }

        override fun onDestroy() {
            super.onDestroy()
            if(::viewModel.isInitialized) {
                // The caches are cleared on every destroy, while cleanUp runs only when the
                // fragment is being removed rather than, for example, recreated.
                viewModel.pageCache.clear()
                viewModel.itemCache.clear()
                if (isRemoving) {
                    viewModel.cleanUp()
                }
            }
        }

    companion object {
        private val TAG = "MagazineFragment"
    }

}
