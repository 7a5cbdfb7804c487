/*
 * Hosts the screen for editing a group conversation's properties by inflating a data-binding
 * layout, building a view model from the navigation arguments and the app's root node, and binding
 * that view model to the layout. The view model is assigned inside a coroutine launched from
 * onCreateView, so each lifecycle callback checks that it is initialized before using it. On pause
 * the view model is asked to save any pending changes, and on resume it refreshes the toolbar.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renmetix.androidcore.android.NavDestinationVariables
import app.ui.util.getAppComponents
import app.agenda.databinding.FragmentEditGroupConversationPropertiesBinding
import app.messenger.group.edit.EditGroupConversationPropertiesViewModel as EditGroupPropertiesViewModel
import app.messenger.group.edit.GroupPropertiesViewModelFactory
import kotlinx.coroutines.launch
import com.renmetix.androidcore.content.messenger.appComponent

class EditGroupConversationPropertiesFragment : Fragment() {

    lateinit var viewModel: EditGroupPropertiesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEditGroupConversationPropertiesBinding.inflate(inflater, container, false)
        // Binds the layout's observable data to the view's lifecycle rather than the fragment's,
        // so updates stop once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // Gets variables
        lifecycleScope.launch {
            // A missing argument or root node makes error() throw IllegalStateException, which
            // ends the coroutine before any view model is built.
            val navVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables") ?: error("Required value was null.")
            val rootNode = context?.applicationContext?.getAppComponents()?.appComponent?.getRootNode() ?: error("Required value was null.")

            // Only if the fragment is in lifecycle joins the operation
            if (this@EditGroupConversationPropertiesFragment.isAdded) {
                // Build the interaction model for the view
                val viewModelFactory = GroupPropertiesViewModelFactory(this@EditGroupConversationPropertiesFragment, null, navVariables, rootNode)

                // Request the view model to be linked to view property
                val viewModel = this@EditGroupConversationPropertiesFragment.run {
                    // The provider keeps one instance per class in this fragment's store, so the
                    // factory runs only when no instance exists yet, and later views reuse that
                    // instance.
                    ViewModelProvider(this.viewModelStore, viewModelFactory).get(EditGroupPropertiesViewModel::class.java)
                }
                this@EditGroupConversationPropertiesFragment.viewModel = viewModel
                binding.viewModel = viewModel
            }

        }


        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // This guard is needed because the property is set only when the launched block reaches
        // the isAdded branch.
        if (::viewModel.isInitialized) {
            viewModel.saveChangesIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.updateToolbar()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (::viewModel.isInitialized) {
            requireNotNull(viewModel)
        }
    }

}
