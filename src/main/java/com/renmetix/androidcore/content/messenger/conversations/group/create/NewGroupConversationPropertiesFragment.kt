/*
 * Builds the properties screen for creating a new group conversation and connects it to a view
 * model shared across the new-group navigation graph. onCreateView inflates the binding and
 * returns it at once, then a coroutine reads the navigation arguments and root node, creates or
 * reuses the view model and binds it. onResume and onPause use that view model, so both do nothing
 * while it is still null. On resume the session is refreshed, the nav bar is set up and a
 * name-change callback is attached; on pause the callback is detached and the keyboard is hidden.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import app.ui.util.assignLiveData
import app.ui.util.getAppComponents
import app.action.SoftInputHider
import app.messenger.coreLiveData
import app.group.properties.newgroup.ConfirmAndNavigateUpAction
import app.group.properties.newgroup.CreateConversationAction
import app.group.properties.newgroup.NewGroupConversationViewModel
import app.group.properties.newgroup.NewGroupViewModelFactory
import app.agenda.databinding.NewGroupConversationPropertiesBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch
import com.renmetix.androidcore.content.messenger.rootNodeProvider

class NewGroupConversationPropertiesFragment : Fragment() {
    /**
     * Null until the coroutine in onCreateView assigns it; the instance comes from the navigation
     * graph's store, not this fragment.
     */
    private var viewModel: NewGroupConversationViewModel? = null

    // This is where our view is instantiated from the XML file and bound to a ViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Create the view binding, then create and bind our ViewModel
        val fragmentBinding = NewGroupConversationPropertiesBinding.inflate(
            inflater,
            container,
            false
        )
        // Binding expressions follow the view lifecycle, so LiveData updates stop once the view is
        // destroyed, even if the fragment lives on.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        // Get our arguments then create/bind our ViewModel
        lifecycleScope.launch {
            // A missing argument or root node throws IllegalStateException inside the coroutine
            // rather than leaving null values.
            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootNode = checkNotNull(context?.applicationContext?.let { getAppComponents(it).rootNodeProvider?.load() })

            // Guards against the fragment having been removed while the coroutine ran, since
            // nav-graph view models need an attached fragment.
            if (isAdded) {
                // The ViewModel is shared across the new group conversation navigation graph
                viewModel = navGraphViewModels<NewGroupConversationViewModel>(R.id.newGroupConversationGraph) {
                    // The factory is used only when the graph has no view model yet; later screens
                    // in the graph get the existing instance.
                    NewGroupViewModelFactory(navDestinationVariables, rootNode)
                }.value
                fragmentBinding.viewModel = viewModel
            }
        }

        return fragmentBinding.root
    }

    override fun onResume() {
        super.onResume()

        viewModel?.let {
            it.core.session().refresh()

            // Next is enabled only while the form is valid, and close is always enabled.
            assignLiveData(
                it.navBarConfig, it.defaultNavBarConfig.copy(
                    nextEnabled = it.form.isValid,
                    closeEnabled = MutableLiveData(true),
                    nextAction = CreateConversationAction(it),
                    closeAction = ConfirmAndNavigateUpAction(it)
                )
            )
            val form = it.form
            // Attached here and detached in onPause so the callback is registered once per resume;
            // nothing happens if the input or callback is null.
            form.nameInput?.let { nameInput ->
                form.nameChangedCallback?.let { callback -> nameInput.changeCallbacks.addCallback(callback) }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        viewModel?.let {
            val form = it.form
            form.nameInput?.let { nameInput ->
                form.nameChangedCallback?.let { callback -> nameInput.changeCallbacks.removeCallback(callback) }
            }
            // Hides the soft keyboard whenever the screen stops being in the foreground.
            it.core.coreLiveData().post(SoftInputHider.HideKeyboardCallback())
        }
    }
}
