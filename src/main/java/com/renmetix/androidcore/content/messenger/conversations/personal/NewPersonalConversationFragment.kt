/*
 * Hosts the screen for starting a personal conversation by building a view model from the
 * navigation arguments and the app's root node, binding it to the layout, and watching the search
 * query so the result list scrolls back to the top. Setup runs in a coroutine launched from
 * onCreateView and only when the fragment is added, so onStart, onResume and onPause each check
 * that the view model is initialized. Core data is bound on start, content is loaded on resume,
 * and results are released on pause, so every return to the foreground calls loadContent again
 * after releaseResults.
 */
package com.renmetix.androidcore.content.messenger.conversations.personal

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renmetix.androidcore.android.NavDestinationVariables
import app.ui.util.getAppComponents
import app.agenda.databinding.FragmentNewPersonalConversationBinding
import app.conversation.options.ConversationViewModelFactory
import app.conversation.options.NewPersonalConversationViewModel
import kotlinx.coroutines.launch
import com.renmetix.androidcore.content.messenger.appComponent

class NewPersonalConversationFragment : Fragment() {
    lateinit var viewModel: NewPersonalConversationViewModel
    /**
     * Holds the last non-null query the observer saw, used to tell a changed query from a repeated
     * one; it lives only on the fragment instance.
     */
    private var lastSearchQuery: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNewPersonalConversationBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Gets variables
        lifecycleScope.launch {
            val navVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables") ?: error("Required value was null.")
            val rootNode = context?.applicationContext?.getAppComponents()?.appComponent?.getRootNode() ?: error("Required value was null.")

            // Only if the fragment is in lifecycle joins the operation
            if (this@NewPersonalConversationFragment.isAdded) {
                // Build the interaction model for the view
                val viewModelFactory = ConversationViewModelFactory(navVariables, rootNode)

                // Request the view model to be linked to view property
                val viewModel = this@NewPersonalConversationFragment.run {
                    ViewModelProvider(this.viewModelStore, viewModelFactory).get(NewPersonalConversationViewModel::class.java)
                }

                this@NewPersonalConversationFragment.viewModel = viewModel
                binding.viewModel = viewModel
                try {
                    // Search - observe the query text
                    this@NewPersonalConversationFragment.viewModel.queryText.observe(viewLifecycleOwner) {
                        when (it) {
                            null->{}
                            else->{
                                // Detect a text change to reset scroller position before copy find results
                                if(lastSearchQuery!=null && lastSearchQuery!=it){
                                    binding.recyclerView.scrollToPosition(0)
                                }
                                lastSearchQuery = it
                            }
                        }
                    }

                } catch (e: Throwable) {
                    // A failure while attaching the observer is logged and swallowed, which leaves
                    // the view model bound but without the scroll resets.
                    Log.e("ObvaVexFragment", "Error onCreateView", e)
                }
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            viewModel.releaseResults()
        }

    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.loadContent()
        }
    }

    /**
     * onStart runs before onResume, so bindCoreData comes before loadContent whenever both calls
     * are reached.
     */
    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            viewModel.bindCoreData()
        }
    }
}
