/*
 * Shows the participant-picking step of creating a new group conversation. As in the conversation
 * screen, a coroutine started in onCreateView waits for the navigation arguments and the root
 * context before obtaining a view model. The view model comes from the newGroupConversationGraph
 * back-stack entry, so every screen in that graph shares one instance. A change of query scrolls
 * the participant list back to the top, and a search-reset event empties the search view. onStart
 * and onDestroyView skip their view-model calls while viewModel is still null.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.create

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.group.properties.newgroup.NewGroupConversationViewModel
import app.group.properties.newgroup.NewGroupViewModelFactory
import app.agenda.databinding.FragmentNewGroupConversationParticipantsBinding
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch
import com.renmetix.androidcore.content.messenger.appComponent

/**
 * New group conversation participants fragment
 * @extends Fragment
 */
class NewGroupConversationParticipantsFragment : Fragment() {
    private var viewModel: NewGroupConversationViewModel? = null
    /**
     * The last non-null query observed. It stays null until the first query arrives.
     */
    var lastQuery: String? = null

    /**
     * on fragment view created
     * @param inflater the layout inflater
     * @param container the container
     * @param savedInstanceState the saved instance state
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val binding =
            DataBindingUtil.inflate<FragmentNewGroupConversationParticipantsBinding>(inflater,
                R.layout.fragment_new_group_conversation_participants, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {
            val navDestinationVariables = arguments?.getParcelable<NavDestinationVariables>(
                "navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            val root = context?.applicationContext?.let {
                UiHelpers.getAppComponents(it).appComponent?.awaitRootContext()
            } ?: throw IllegalStateException("Required value was null.")

            // awaitRootContext may suspend past detachment. The isAdded check prevents
            // findNavController and the view-model lookup from running on a detached fragment.
            if (isAdded) {
                val viewModelProvider = NewGroupViewModelFactory(navDestinationVariables, root)
                // The view model is shared across the new group conversation navigation graph
                viewModel = ViewModelProvider(findNavController()
                    .getBackStackEntry(R.id.newGroupConversationGraph).viewModelStore,
                    viewModelProvider).get(NewGroupConversationViewModel::class.java)
                binding.viewModel = getViewModel()
                try {
                    viewModel!!.queryText.observe(viewLifecycleOwner, object : Observer<String?> {
                        override fun onChanged(query: String?) {
                            if (query != null) {
                                // Example: a first query "a" is only recorded, a later "ab"
                                // scrolls to position 0, and a repeated "ab" does nothing. A null
                                // query is ignored and leaves lastQuery unchanged.
                                if (lastQuery != null && lastQuery != query) {
                                    binding.participantsList.scrollToPosition(0)
                                }
                                lastQuery = query
                            }
                        }
                    })
                    viewModel!!.searchResetEvent.observe(viewLifecycleOwner, object : Observer<Any?> {
                        override fun onChanged(event: Any?) {
                            // The false argument sets the text without submitting it as a search.
                            binding.searchView.setQuery("", false)
                        }
                    })
                } catch (ex: Throwable) {
                    Log.e("NewGroupConversation", "Error onCreateView", ex)
                }
            }
        }
        return binding.root
    }

    /**
     * on fragment view destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this view because it belongs to the graph, so it is told
        // explicitly when the view goes away.
        viewModel?.onViewDestroyed()
    }

    /**
     * onStart
     */
    override fun onStart() {
        super.onStart()
        viewModel?.onStarted()
    }

    /**
     * get view model
     * @return NewGroupConversationViewModel
     */
    private fun getViewModel(): NewGroupConversationViewModel {
        // Throws if called before the coroutine in onCreateView has assigned viewModel.
        return viewModel ?: throw IllegalStateException("viewModel")
    }
}
