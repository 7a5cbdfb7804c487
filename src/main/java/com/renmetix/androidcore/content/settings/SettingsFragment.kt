/*
 * Shows the settings screen. onCreateView inflates a data-bound layout. A coroutine on the
 * fragment's lifecycle scope then requires the navigation variables and the app's core component,
 * builds a ProfileListController through SelectionViewModelFactory and binds it. onStart loads
 * profiles and onDestroy calls reload, each only once the coroutine has set the lateinit
 * viewModel.
 */
package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentSettingsBinding
import app.form.options.ProfileListController
import app.form.options.SelectionViewModelFactory
import app.ui.util.appComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class SettingsFragment: Fragment() {

    private lateinit var viewModel: ProfileListController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentSettingsBinding.inflate(inflater, container, false).apply { lifecycleOwner = viewLifecycleOwner }
        lifecycleScope.launch {
            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootNode = checkNotNull(context?.applicationContext?.appComponents?.rootNode?.getCoreComponent())
            // The factory and the view model are created only while the fragment is still attached
            // to its host.
            if (isAdded) {
                val factory = SelectionViewModelFactory(navDestinationVariables, rootNode)
                viewModel = ViewModelProvider(this@SettingsFragment, factory).get(ProfileListController::class.java)
                binding.viewModel = viewModel
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs when the fragment itself is destroyed, not only when its view is.
        if (::viewModel.isInitialized) viewModel.reload()
    }

    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) viewModel.loadProfiles()
    }
}
