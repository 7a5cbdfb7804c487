/*
 * Shows a searchable list for adding participants to an existing group conversation. onCreateView
 * returns the binding immediately and resolves arguments, root node and a fragment-scoped view
 * model in a coroutine, then binds it. Observers scroll the list to the top when the search query
 * changes and clear the search field on a clear event. onResume and onPause pass through to the
 * view model once it exists.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.edit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.util.getAppComponents
import app.messenger.group.edit.GroupMembersScreen
import app.messenger.group.edit.GroupMembersViewModelFactory
import app.agenda.databinding.AddGroupConversationParticipantsBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch
import com.renmetix.androidcore.content.messenger.rootNodeProvider

class AddGroupConversationParticipantsFragment : Fragment() {
    private var viewModel: GroupMembersScreen? = null
    /**
     * The last non-null query seen; kept on the fragment, so it persists across view recreation
     * while the fragment instance lives.
     */
    private var searchQuery: String? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Create the view binding, then create and bind our ViewModel
        val fragmentBinding = AddGroupConversationParticipantsBinding.inflate(
            inflater,
            container,
            false
        )
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        // Get our arguments then create/bind our ViewModel
        lifecycleScope.launch {
            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootNode = checkNotNull(context?.applicationContext?.let { getAppComponents(it).rootNodeProvider?.load() })

            if (isAdded) {
                val viewModelFactory = GroupMembersViewModelFactory(navDestinationVariables, rootNode)

                // Scoped to this fragment alone, so, unlike the create flow, this view model is
                // not shared with other screens.
                val viewModel = ViewModelProvider(this@AddGroupConversationParticipantsFragment, viewModelFactory).get(GroupMembersScreen::class.java)
                this@AddGroupConversationParticipantsFragment.viewModel = viewModel
                fragmentBinding.viewModel = viewModel

                try {
                    viewModel.query.observe(
                        viewLifecycleOwner,
                        Observer<String?> { query ->
                            if (query != null) {
                                // If the query changed, scroll back to the top
                                val oldQuery: String? = searchQuery
                                // Example: the first query "a" finds searchQuery null, so no
                                // scroll; "ab" then scrolls to 0; "ab" again does not.
                                if (oldQuery != null && oldQuery != query) {
                                    fragmentBinding.recycler.scrollToPosition(0)
                                }

                                searchQuery = query
                            }
                        }
                    )
                    viewModel.clearSearchEvent.observe(
                        viewLifecycleOwner,
                        Observer {
                            // Empties the search field each time the view model emits a clear
                            // event.
                            fragmentBinding.searchField.setText("", false)
                        }
                    )
                } catch (t: Throwable) {
                    // A failure while registering observers is only logged; the view is still
                    // returned and shown.
                    Log.e("AddGroupParticipants", "Error onCreateView", t)
                }
            }
        }
        return fragmentBinding.root
    }

    override fun onResume() {
        super.onResume()

        viewModel?.let {
            // Skipped until the coroutine has assigned the view model.
            it.onResumed()
        }
    }

    override fun onPause() {
        super.onPause()

        viewModel?.let {
            it.onPaused()
        }
    }
}
