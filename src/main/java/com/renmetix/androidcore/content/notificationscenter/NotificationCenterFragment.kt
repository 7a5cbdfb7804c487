/*
 * Builds the notification center screen by inflating a data-binding layout and returning its root
 * at once, while a coroutine on the fragment's lifecycle scope finishes setup. That coroutine
 * reads the navigation arguments and loads the root node from the app's content repository. If the
 * fragment is still added, it then creates the view model through a factory holding both values,
 * binds it to the layout and starts observing the table's sections. onResume refreshes the toolbar
 * only once the coroutine has assigned the view model.
 */
package com.renmetix.androidcore.content.notificationscenter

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
import app.content.ui.list.DetailViewModelFactory
import app.content.ui.list.NotificationCenterViewModel
import app.agenda.databinding.FragmentNotificationCenterBinding
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.launch
import com.renmetix.androidcore.content.messenger.contentRepository

class NotificationCenterFragment : Fragment() {
    lateinit var viewModel: NotificationCenterViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentNotificationCenterBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_notification_center, container, false
        )

        binding.lifecycleOwner = this.viewLifecycleOwner

        this.lifecycleScope.launch {
            // checkNotNull throws inside the coroutine when the "navDestinationVariables" argument
            // is absent, so setup stops before any view model is created or bound.
            val navDestinationVariables = checkNotNull(
                this@NotificationCenterFragment.arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )

            // A missing context or repository, or a null root node, also ends setup here, and
            // viewModel then stays uninitialized.
            val rootNode = checkNotNull(
                this@NotificationCenterFragment.context?.applicationContext?.let {
                    UiHelpers.getAppComponents(it).contentRepository?.loadRootNode()
                }
            )
            // The repository load can finish after the fragment was removed, and this check skips
            // view model creation and binding in that case.
            if (this@NotificationCenterFragment.isAdded) {
                val viewModelFactory = DetailViewModelFactory(
                    navDestinationVariables,
                    rootNode
                )

                this@NotificationCenterFragment.viewModel = ViewModelProvider(
                    this@NotificationCenterFragment,
                    viewModelFactory
                ).get(
                    NotificationCenterViewModel::class.java
                )

                binding.viewModel = viewModel

                try {
                    // Because the observer is tied to viewLifecycleOwner, it is removed when the
                    // view is destroyed, even if the fragment instance lives on.
                    viewModel.table.sections2.observe(
                        this@NotificationCenterFragment.viewLifecycleOwner,
                        ListObserver()
                    )
                } catch (thr: Throwable) {
                    Log.e("NotificationsFragment", "Error onCreateView", thr)
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        if (this::viewModel.isInitialized)
            viewModel.updateToolbar()
    }

    private class ListObserver<T> : Observer<T> {
        override fun onChanged(t: T) {
            val items = t as List<*>?
        }
    }
}
