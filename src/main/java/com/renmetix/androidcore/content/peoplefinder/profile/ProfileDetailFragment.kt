/*
 * Shows a profile detail screen whose view model is created in a coroutine after the navigation
 * arguments and the core data store's root node are resolved, and is then bound to the inflated
 * layout. The view is returned at once, so the binding has no view model until that work
 * completes, and onPause publishes state only if the view model exists by then.
 */
package com.renmetix.androidcore.content.peoplefinder.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.navigation.routes.profiledetail.ProfileDetailViewModel2 as ProfileViewModel
import app.navigation.routes.profiledetail.ProfileDetailViewModelFactory as ProfileViewModelFactory
import app.agenda.databinding.FragmentProfileDetailBinding
import app.ui.util.appComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch

class ProfileDetailFragment : Fragment() {
    private lateinit var viewModel: ProfileViewModel

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding: FragmentProfileDetailBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_profile_detail, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // A missing argument or root node throws IllegalStateException from inside this coroutine.
        lifecycleScope.launch {
            val destinationVariables = arguments?.getParcelable<NavDestinationVariables>(
                "navDestinationVariables"
            ) ?: throw IllegalStateException("Required value was null.")
            val rootNode = context?.applicationContext
                ?.appComponents
                ?.coreDataStore
                ?.loadRootNode()
                ?: throw IllegalStateException("Required value was null.")

            // Set up the view model only while the fragment is attached to an activity.
            if (isAdded) {
                // Scoped to this fragment's store, so a recreated view reuses the same instance
                // and skips the factory.
                viewModel = ViewModelProvider(viewModelStore,
                                              ProfileViewModelFactory(destinationVariables, rootNode))
                    .get(ProfileViewModel::class.java)
                binding.viewModel = viewModel
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            // Skipped if the fragment pauses before the coroutine has assigned the view model.
            viewModel.publishState()
        }
    }
}
