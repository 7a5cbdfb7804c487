/*
 * Shows media pages in a ViewPager2 that opens at a target page. onCreateView returns the inflated
 * layout at once and finishes setup in a coroutine: it reads the NavDestinationVariables argument,
 * loads the root node, builds MediaPagerViewModel through its factory, fills the adapter with the
 * view model's pages and registers the view model's page-change listener on the pager.
 * onDestroyView removes that listener, and onResume refreshes the view model once the coroutine
 * has set it.
 */
package com.renmetix.androidcore.content.mediaviewer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.action.BindingListAdapter2
import app.agenda.databinding.FragmentMediaviewerBinding
import app.media.pager.MediaItemBindingConfig
import app.media.pager.MediaPagerViewModel
import app.media.pager.MediaViewerItem
import app.media.pager.MediaViewerViewModelFactory
import app.ui.util.createBindingAdapter
import app.ui.util.getAppComponents
import androidx.databinding.ViewDataBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class MediaViewerFragment: Fragment() {

    companion object {

        const val START_INDEX = 0
    }

    /**
     * Built lazily on first use, which happens inside the setup coroutine; the binding config
     * receives this fragment.
     */
    private val adapter: BindingListAdapter2<MediaViewerItem, ViewDataBinding> by lazy {
        createBindingAdapter(MediaItemBindingConfig(this))
    }
    /**
     * Set only inside the setup coroutine, so callers that can run earlier check isInitialized
     * first.
     */
    lateinit var viewModel: MediaPagerViewModel
    /**
     * Kept only until onDestroyView so the page callback can be unregistered there.
     */
    private var viewPager: ViewPager2? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMediaviewerBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this.viewLifecycleOwner

        // Runs in the fragment's lifecycleScope, so the view is returned before setup ends; a
        // missing argument or root node makes checkNotNull throw IllegalStateException.
        lifecycleScope.launch {
            val navDestinationVariables =
                checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootNode = checkNotNull(context?.applicationContext?.getAppComponents()?.appComponent?.loadRootNode())

            // Setup is skipped if the fragment was detached while the root node loaded.
            if (isAdded) {
                val myViewModelFactory = MediaViewerViewModelFactory(navDestinationVariables, rootNode)
                viewModel = ViewModelProvider(this@MediaViewerFragment, myViewModelFactory).get(
                    MediaPagerViewModel::class.java)
                binding.viewModel = viewModel
                // Any failure while wiring the pager is logged and leaves it without pages.
                try {
                    adapter.submitList(viewModel.getPages())
                    viewPager = binding.viewPager
                    viewPager?.adapter = adapter
                    viewPager?.registerOnPageChangeCallback(viewModel.pageChangeListener)
                    // Passing false jumps straight to the target page without a smooth-scroll
                    // animation.
                    viewPager?.setCurrentItem(viewModel.getTargetIndex(), false)
                } catch (e: Throwable) {
                    Log.e("MediaViewer", "onCreateView", e)
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The argument of a safe call is evaluated only when viewPager is non-null, and viewPager
        // is assigned only after viewModel, so the lateinit field is not read before it is set.
        viewPager?.unregisterOnPageChangeCallback(viewModel.pageChangeListener)
        viewPager = null
    }

    override fun onResume() {
        super.onResume()
        if (this::viewModel.isInitialized) {
            viewModel.refresh()
        }
    }
}
