/*
 * Shows debug information by inflating a data-binding layout, returning its root at once and
 * finishing setup in a coroutine on the fragment's lifecycle scope. That coroutine reads the
 * navigation variables from the arguments, loads the root node from the app components, builds the
 * debug view model through its factory and attaches it to the binding. The screen is refreshed on
 * each start, but only after the coroutine has set the lateinit view model.
 */
package com.renmetix.androidcore.content.appdebug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentAppDebugBinding
import app.debug.DebugInfoViewModelFactory
import app.debug.DebugViewModel
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import java.util.Objects
import kotlinx.coroutines.launch

class AppDebugFragment : Fragment() {

    lateinit var viewModel: DebugViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentAppDebugBinding.inflate(
            inflater,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner

        // initialize during coroutine execution and cache instance in fragment
        lifecycleScope.launch {

            val navVars = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )

            // If the fragment has no context when this runs, such as after being detached,
            // checkNotNull throws IllegalStateException inside the coroutine.
            val rootNode = checkNotNull(
                context?.applicationContext?.let { context ->
                    UiHelpers.getAppComponents(context).loadRootNode()
                }
            )

            // Skips creating the view model if the fragment is no longer added to its host by the
            // time the root node has been loaded.
            if (isAdded) {

                val viewModelFactory = DebugInfoViewModelFactory(
                    navVars,
                    rootNode
                )

                viewModel = ViewModelProvider(
                    this@AppDebugFragment,
                    viewModelFactory
                ).get(DebugViewModel::class.java)

                binding.viewModel = viewModel
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Avoids an UninitializedPropertyAccessException when the fragment starts before the
        // coroutine has set the field.
        if (this::viewModel.isInitialized) {
            viewModel.refreshScreen()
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
