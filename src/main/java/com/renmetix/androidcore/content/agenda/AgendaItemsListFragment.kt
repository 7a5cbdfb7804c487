/*
 * Shows the agenda items list by inflating a data-binding layout and returning its root at once,
 * while a coroutine in the fragment's lifecycle scope reads the navigation variables from the
 * arguments, loads the root node through the app components, then gets the view model and attaches
 * it to the binding. Because that coroutine can finish after the fragment has started, onStart and
 * onDestroy touch the view model only once the lateinit field has been set.
 */
package com.renmetix.androidcore.content.agenda

import app.agenda.loadRootNode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentAgendaItemsListBinding
import app.related.AgendaItemsListViewModel
import app.related.RelatedViewModelFactory
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import java.util.Objects
import kotlinx.coroutines.launch

class AgendaItemsListFragment : Fragment() {

    lateinit var viewModel: AgendaItemsListViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentAgendaItemsListBinding.inflate(inflater, container, false)

        // Lets bound values update while the view exists, and stops when the view is destroyed,
        // not the fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        // initialize during coroutine execution and cache instance in fragment
        lifecycleScope.launch {

            val navVars = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )

            val rootNode = checkNotNull(
                context?.applicationContext?.let { context ->
                    UiHelpers.getAppComponents(context).loadRootNode()
                }
            )

            if (isAdded) {

                val viewModelFactory = RelatedViewModelFactory(
                    navVars,
                    rootNode
                )

                // The provider is scoped to this fragment, so when the view is recreated the same
                // view model comes back and the factory is used only when none is stored yet.
                viewModel = ViewModelProvider(
                    this@AgendaItemsListFragment,
                    viewModelFactory
                ).get(AgendaItemsListViewModel::class.java)

                binding.viewModel = viewModel
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        if (this::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (isRemoving) {
            if (this::viewModel.isInitialized) {
                // only checks that the view model is present
                Objects.requireNonNull(viewModel)
            }
        }
    }
}
