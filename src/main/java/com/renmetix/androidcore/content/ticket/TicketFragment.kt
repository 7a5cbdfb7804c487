/*
 * Shows a ticket as a full-screen dialog. The view is inflated at once, and a coroutine then reads
 * the navigation arguments and loads the root node. It binds an EventTicketViewModel once both are
 * available. Window brightness is raised to the maximum each time the dialog resumes.
 */
package com.renmetix.androidcore.content.ticket

import app.agenda.loadRootNode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ticket.EventTicketViewModel
import app.ticket.TicketViewModelFactory
import app.agenda.databinding.FragmentTicketBinding
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class TicketFragment : DialogFragment() {
    /**
     * Assigned only inside the coroutine started in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EventTicketViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentTicketBinding =
            FragmentTicketBinding.inflate(inflater, container, false)
        // Tying the binding to the view lifecycle stops data-bound observers when the view is
        // destroyed, even if the fragment lives on.
        binding.lifecycleOwner = this.viewLifecycleOwner

        lifecycleScope.launch {
            // Use navigation args and the root node to create the ticket view model

            val navDestination = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            val ctx = this@TicketFragment.context?.applicationContext
            val rootNode = ctx?.let {
                // Use UiHelpers.getAppComponents to get AppComponent
                UiHelpers.getAppComponents(it).loadRootNode()
            } ?: throw IllegalStateException("Could not get root context")
            // The coroutine runs on the fragment's lifecycle scope, not the view's, so this check
            // skips creating the view model if the fragment was detached while the root node
            // loaded.
            if (isAdded) {
                val ticketFactory = TicketViewModelFactory(navDestination, rootNode)
                viewModel = ViewModelProvider(viewModelStore, ticketFactory).get(EventTicketViewModel::class.java)
                binding.viewModel = viewModel
            }
        }

        return binding.root
    }

    override fun onResume() {
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(null)
            window.attributes = window.attributes.apply {
                // 1f is the maximum brightness, and it applies only while this window is showing.
                screenBrightness = 1f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.onResume()
    }
}
