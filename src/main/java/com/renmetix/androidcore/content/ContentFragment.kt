/*
 * Hosts the content area. It builds a ContentViewModel from the activity's app components and a
 * SavedStateHandle, adds a collapsing top bar fed by the navigation bar manager, and wires a
 * bottom navigation bar to five navigation graphs in a child nav host. View model LiveData goes to
 * ContentFragmentObserver by index (0 title, 1 work results, 2 pending intent), and tab changes go
 * to ContentNavigationObserver. The bottom bar is set up in onCreateView when there is no saved
 * state and again from onViewStateRestored. Sync starts in onStart, and notifications connect in
 * onStop.
 */
package com.renmetix.androidcore.content

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmetix.uprevent.R
import app.content.navigation.ContentViewModel
import app.agenda.databinding.FragmentContentBinding
import app.agenda.databinding.DefaultCollapsingNavbarBinding
import app.navbar.TopBarFeeder
import app.core2.ProfilePlatform
import app.ui.util.appComponents
import app.ui.util.findAppCompatActivity
import core.ui.common.extensions.setupWithNavController
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * A subclass of [Fragment] to manage the bottom navigation bar.
 **/
class ContentFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by the companion getViewModel, so neither can be used
     * before the view is created.
     */
    private lateinit var viewModel: ContentViewModel
    /**
     * Held weakly and cleared in onDestroyView so no strong reference to a destroyed view remains;
     * onSaveInstanceState reads the selected tab through it.
     */
    private var bottomNavigationRef: WeakReference<BottomNavigationView?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // container is asserted non-null; the activity found from it supplies the app components.
        val activity = container!!.findAppCompatActivity()
        val binding = FragmentContentBinding.inflate(inflater, container, false)
        val dependencies = activity.appComponents
        // The custom factory lets ViewModelProvider keep one ContentViewModel per fragment while
        // passing in dependencies and a SavedStateHandle backed by this fragment's saved state.
        viewModel = ViewModelProvider(
                this,
                object : AbstractSavedStateViewModelFactory(this@ContentFragment, null) {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(
                            key: String,
                            modelClass: Class<T>,
                            handle: SavedStateHandle
                    ): T {
                        return ContentViewModel(ProfilePlatform.ProfilePlatformBuilder(dependencies), dependencies, handle) as T
                    }
                }
        ).get(ContentViewModel::class.java)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.magazinesFavoritesViewModel = viewModel
        bottomNavigationRef = WeakReference(binding.bottomNavigation)

        val topBar = DefaultCollapsingNavbarBinding.inflate(inflater, binding.contentLayout, false)
        // Index 0 puts the top bar before the content layout's existing children.
        binding.contentLayout.addView(topBar.root, 0)
        topBar.lifecycleOwner = viewLifecycleOwner
        dependencies.navigationBarManager.barConfig.observe(viewLifecycleOwner) { topBar.navBar = it }
        // The true flag makes TopBarFeeder receive callbacks for nested child fragments too, not
        // only direct children.
        childFragmentManager.registerFragmentLifecycleCallbacks(TopBarFeeder(dependencies.navigationBarManager, topBar.root), true)

        if (savedInstanceState == null) {
            setupBottomNavigationBar(binding.bottomNavigation, R.id.content_nav_host_fragment, activity.intent)
        }

        // Listen for content changes
        viewModel.tabItem.observe(viewLifecycleOwner, ContentNavigationObserver(binding))

        // The integer given to each ContentFragmentObserver selects its branch in onChanged, so it
        // must match the type of data observed.
        viewModel.title.observe(
                viewLifecycleOwner,
                ContentFragmentObserver<String>(0, this)
        )

        viewModel.workObservers.observe(
                viewLifecycleOwner,
                ContentFragmentObserver<Pair<UUID, WorkInfo>>(1, this)
        )

        viewModel.pendingIntent.observe(viewLifecycleOwner, ContentFragmentObserver<Intent?>(2, this))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomNavigationRef?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the selected menu item id under SELECTED_TAB in the view model's
        // SavedStateHandle; if the view is already gone, nothing is stored.
        bottomNavigationRef?.get()?.let {
            viewModel.savedStateHandle["SELECTED_TAB"] = it.selectedItemId
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.startSync()
    }

    override fun onStop() {
        super.onStop()
        viewModel.connectNotifications()
    }

    /**
     * Runs after each view creation, so the bottom bar is wired again here, including after a
     * restore when onCreateView skipped it.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val view = requireView()
        val intent = view.findAppCompatActivity().intent
        val navigationBar = view.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        setupBottomNavigationBar(navigationBar, R.id.content_nav_host_fragment, intent)
    }

    private fun setupBottomNavigationBar(navigationBar: BottomNavigationView, containerId: Int, intent: Intent) {
        val layouts = listOf(
                R.navigation.content_navigation_0,
                R.navigation.content_navigation_1,
                R.navigation.content_navigation_2,
                R.navigation.content_navigation_3,
                R.navigation.content_navigation_4
        )
        navigationBar.setupWithNavController(layouts, childFragmentManager, containerId, intent)
    }

    companion object {
        /**
         * Gives ContentFragmentObserver the private view model; it throws
         * UninitializedPropertyAccessException if called before onCreateView.
         */
        fun getViewModel(fragment: ContentFragment): ContentViewModel {
            return fragment.viewModel
        }
    }
}
