/*
 * Hosts a master list in a data-bound page. onCreateView returns the inflated root at once, while
 * a coroutine on the fragment's lifecycle scope reads the destination variables, loads the root
 * node, builds a ContentStyler through PlainViewModelFactory and binds it. Because viewModel is
 * set only inside that coroutine, the later lifecycle callbacks check that it is initialized
 * first. The child MagazineFragment gets this fragment's own arguments bundle.
 */
package com.renmetix.androidcore.content.custom

import app.agenda.loadRootNode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentMasterDetailBinding
import app.content.style.ContentStyler
import app.content.style.PlainViewModelFactory
import app.agenda.RootNode
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.magazine.MagazineFragment
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch
import java.util.Objects

class MasterDetailFragment : Fragment() {
    /**
     * Assigned only once the coroutine has both inputs and the fragment is still added, so it can
     * be uninitialized when lifecycle callbacks run.
     */
    lateinit var viewModel: app.content.style.ContentStyler

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding: FragmentMasterDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_master_detail, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            // A missing "navDestinationVariables" parcelable ends the coroutine with an
            // IllegalStateException.
            val destinationVariables: NavDestinationVariables = arguments?.getParcelable("navDestinationVariables") ?: throw java.lang.IllegalStateException("Required value was null.")
            // Throws when the fragment has no context at this point, because let then yields null.
            val node : RootNode = checkNotNull(context?.applicationContext?.let { UiHelpers.getAppComponents(it).loadRootNode() })

            // If the fragment was detached by now, no ViewModel is created or bound.
            if (isAdded) {
                val factory =
                    PlainViewModelFactory(destinationVariables, node)
                // Scoped to this fragment's store, so after a configuration change the provider
                // returns the existing ContentStyler and does not call the factory again.
                viewModel = ViewModelProvider(this@MasterDetailFragment.viewModelStore, factory).get(
                    ContentStyler::class.java)
                binding.viewModel = viewModel
                // The master: the channel's own list, in the page's container; a selected item
                // opens its detail through the app's navigation.
                if (childFragmentManager.findFragmentById(binding.contentContainer.id) == null) {
                    // After recreation, the child manager restores the earlier MagazineFragment.
                    // Adding one only when the container is empty keeps the restored fragment and
                    // its state from being replaced.
                    childFragmentManager.beginTransaction().replace(binding.contentContainer.id,
                        MagazineFragment().apply { arguments = this@MasterDetailFragment.arguments }).commit()
                }
            }
        }

        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::viewModel.isInitialized) {
            viewModel.applyStyle()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving) {
            if (::viewModel.isInitialized) {
                Objects.requireNonNull(viewModel)
            }
        }
    }
}
