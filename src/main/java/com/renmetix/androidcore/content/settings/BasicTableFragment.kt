/*
 * Shows a data-bound settings table whose view model is built in a coroutine from the navigation
 * variables, the root node and a BasicTableParcelable read from the arguments. All three lookups
 * must succeed and the fragment must still be added before PreferenceTableViewModelFactory is
 * used. Each value the table's click events emit becomes the position the recycler view scrolls
 * to. Resume calls onConfirm and a removing pause calls onDismissed, both only once the view model
 * has been assigned.
 */
package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentBasicTableBinding
import app.form.options.BasicTableViewModel
import app.form.options.PreferenceTableViewModelFactory
import app.ui.util.getAppComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch

class BasicTableFragment : Fragment() {

    /**
     * Assigned inside the coroutine, so callbacks that run before it check isInitialized.
     */
    lateinit var viewModel : BasicTableViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentBasicTableBinding>(
            inflater, R.layout.fragment_basic_table, container, false)

        // Specify the fragment's view lifecycle as the lifecycle owner of the binding.
        // This is necessary so that the binding can observe LiveData updates.
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            val navDestinationVariables = arguments?.getParcelable<NavDestinationVariables>(
                "navDestinationVariables"
            ) ?: throw IllegalStateException("Required value was null.")

            val rootNode = context?.applicationContext?.getAppComponents()?.mainScene?.getNode()
                ?: throw IllegalStateException("Required value was null.")

            // The key must match the one the navigating code used, or this throws.
            val basicTableParcelable = arguments?.getParcelable<BasicTableParcelable>(
                "BASIC_TABLE_PARCELABLE"
            ) ?: throw IllegalStateException("Required value was null.")

            // Skips all view-model setup if the fragment was detached while the arguments were
            // read.
            if (!isAdded) return@launch
            val viewModelFactory = PreferenceTableViewModelFactory(
                navDestinationVariables, rootNode, basicTableParcelable
            )

            viewModel = ViewModelProvider(
                viewModelStore, viewModelFactory).get(BasicTableViewModel::class.java)
            binding.viewModel = viewModel

            try {
                // Safe calls mean no observer is registered when table or clickEvents is null.
                viewModel.table?.clickEvents?.observe(viewLifecycleOwner) {
                    binding.recyclerView.scrollToPosition(it)
                }
            } catch (e: Throwable) {
                Log.e("BasicTableFragment", "Error setting observer", e)
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            // Runs on every resume, but a resume before the coroutine assigns the view model skips
            // it.
            viewModel.onConfirm()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a real removal dismisses, not a pause from backgrounding.
        if (isRemoving) {
            if (::viewModel.isInitialized) {
                viewModel.onDismissed()
            }
        }
    }
}
