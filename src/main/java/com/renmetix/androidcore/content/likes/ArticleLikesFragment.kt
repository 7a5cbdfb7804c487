/*
 * Builds the likes list screen in two steps. onCreateView returns the bound layout at once, and a
 * coroutine then creates the ContentListViewModel from the navigation arguments and the root
 * context, binds it and watches distinctFlag, invalidating the current data source when the flag
 * changes. onDestroyView resets the nav bar only if that setup got as far as assigning viewModel.
 */
package com.renmetix.androidcore.content.likes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentArticleLikesBinding
import app.content.paged.ArticleViewModelFactory
import app.content.paged.ContentListViewModel
import app.ui.util.appComponents
import app.ui.util.rootContextSource
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class ArticleLikesFragment : Fragment() {

    /**
     * Set only inside the coroutine in onCreateView, so it stays unassigned if setup throws or the
     * fragment is no longer added.
     */
    private lateinit var viewModel:ContentListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = FragmentArticleLikesBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            val v = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables") ?: throw IllegalStateException("Required value was null.")
            val z = context?.applicationContext?.appComponents?.rootContextSource?.rootContext() ?: throw IllegalStateException("Required value was null.")
            if(isAdded) {
                val flam = ArticleViewModelFactory(v, z)
                viewModel = ViewModelProvider(this@ArticleLikesFragment.viewModelStore, flam).get(ContentListViewModel::class.java)
                binding.viewModel = viewModel
                viewModel.distinctFlag.observe(viewLifecycleOwner) {
                    // Compared with cached so that a repeated value, e.g. true after true,
                    // triggers no reload; only a change stores the new value and invalidates the
                    // source.
                    if(viewModel.distinctFlag.value != viewModel.cached) {
                        viewModel.cached = viewModel.distinctFlag.value
                        val src = viewModel.sourceFactory.sourceLiveData.value
                        src?.invalidate()
                    }

                }
            }
        }

        return binding.root;
    }

   override fun onDestroyView() {
        super.onDestroyView()
        if(::viewModel.isInitialized)
            viewModel.setupNavBar()
    }

}
