/*
 * Shows an index page bound to an IndexViewModel. onCreateView returns the inflated root at once,
 * then a coroutine on the lifecycle scope reads the destination variables, fetches the root node
 * through the root component, and builds the view model with IndexViewModelFactory. viewModel is
 * set only by that coroutine and only while the fragment is added, so later callbacks check it is
 * initialized. The view model updates the nav bar on start and again when the view is destroyed.
 */
package com.renmetix.androidcore.content.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.content.index.IndexViewModel
import app.content.index.IndexViewModelFactory
import app.agenda.databinding.FragmentIndexBinding
import app.agenda.RootNode
import app.ui.util.UiHelpers
import app.ui.util.rootComponent
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch
import java.util.Objects

class IndexFragment : Fragment() {
    lateinit var viewModel: IndexViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentIndexBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_index, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            val destinationVariables: NavDestinationVariables = arguments?.getParcelable("navDestinationVariables") ?: throw java.lang.IllegalStateException("Required value was null.")
            // Null when there is no context or no root component; the next line turns either case
            // into an IllegalStateException.
            val node : RootNode? = context?.applicationContext?.let { UiHelpers.getAppComponents(it).rootComponent?.getRootNode() }
            if (node == null) throw IllegalStateException("Could not get root context")

            if (isAdded) {
                val factory = IndexViewModelFactory(destinationVariables, node)
                viewModel =
                    ViewModelProvider(this@IndexFragment.viewModelStore, factory).get(IndexViewModel::class.java)
                binding.viewModel = viewModel
            }
        }

        return binding.getRoot()
    }

    override fun onStart() {
        super.onStart()
        // On the first start the coroutine may not have set viewModel yet, and then no nav bar
        // update happens here.
        if (::viewModel.isInitialized) viewModel.updateNavBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::viewModel.isInitialized) {
            viewModel.updateNavBar()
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
