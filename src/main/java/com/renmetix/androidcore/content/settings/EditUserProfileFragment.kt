/*
 * Shows the edit-profile screen. onCreateView inflates a data-bound layout. A coroutine on the
 * fragment's lifecycle scope then reads the navigation arguments and the app's core component,
 * builds a SaveProfileViewModel and binds it to the layout. onStart and onStop use the lateinit
 * viewModel only after that coroutine has set it.
 */
package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentEditUserProfileBinding
import app.form.options.PreferenceFieldViewModelFactory
import app.form.options.SaveProfileViewModel
import app.ui.util.appComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch
import java.util.Objects

class EditUserProfileFragment : Fragment() {

    private lateinit var viewModel: SaveProfileViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Using the view lifecycle ties the layout's observers to this view rather than to the
        // fragment.
        val binding = FragmentEditUserProfileBinding.inflate(inflater, container, false).apply { lifecycleOwner = viewLifecycleOwner }
        lifecycleScope.launch {
            val title = arguments?.getString("title")
            // This is null only when there is no arguments bundle; the factory call below turns
            // that null into false.
            val initiateFullRefreshIfNeeded = arguments?.getBoolean("initiateFullRefreshIfNeeded", false)
            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val coreComponent = checkNotNull(context?.applicationContext?.appComponents?.rootNode?.getCoreComponent())
            val factory = PreferenceFieldViewModelFactory(title, initiateFullRefreshIfNeeded ?: false, navDestinationVariables, coreComponent)
            if (isAdded) {
                // The view model is scoped to this fragment, so an existing instance is reused and
                // the factory is used only when one is first created.
                viewModel = ViewModelProvider(this@EditUserProfileFragment, factory).get(SaveProfileViewModel::class.java)
                binding.viewModel = viewModel
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) viewModel.onSave()
    }

    override fun onStop() {
        super.onStop()
        if (isRemoving && ::viewModel.isInitialized) Objects.requireNonNull(viewModel)
    }
}
