/*
 * Shows a plugin screen in a web view whose page history survives view recreation and also drives
 * back navigation. onCreateView returns the bound layout at once, and a coroutine then builds
 * PluginViewModel from the navigation arguments and the loaded root node, and restores the web
 * view. Web view state is kept in two places: onSaveInstanceState writes it to the instance bundle
 * and onPause writes it to the view model's savedState. onCreateView reads the bundle first and
 * falls back to the view model copy. onResume installs a back callback that onPause removes.
 */
package com.renmetix.androidcore.content.plugin

import app.agenda.loadRootNode
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentPluginBinding
import app.core.model.StyleKey
import app.plugin.PluginViewModel
import app.plugin.PluginViewModelFactory
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.engine.plugin.PluginWebView
import kotlinx.coroutines.launch

class PluginFragment : Fragment() {

    /**
     * Set only after the coroutine in onCreateView has run, and cleared in onDestroyView so the
     * fragment does not keep a destroyed view.
     */
    private var webView: PluginWebView? = null
    /**
     * Null until the coroutine assigns it, so lifecycle methods that run before then skip all view
     * model work.
     */
    private var viewModel: PluginViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPluginBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Runs on the fragment's lifecycle, so a missing argument or root node makes checkNotNull
        // throw IllegalStateException here rather than in onCreateView.
        lifecycleScope.launch {
            val navDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>(NAV_DESTINATION_VARIABLES)
            )
            val appContext = context?.applicationContext

            val rootPlugin = checkNotNull(
                appContext?.let { UiHelpers.getAppComponents(it).loadRootNode() }
            )
            // The fragment may have been detached while the root node loaded, so the view model is
            // only built while it is still added.
            if (isAdded) {
                val factory = PluginViewModelFactory(navDestinationVariables, rootPlugin)
                viewModel = ViewModelProvider(
                    this@PluginFragment,
                    factory
                )[PluginViewModel::class.java]
                binding.viewModel = viewModel

                try {
                    webView = binding.webView

                    // A non-null bundle means the fragment was recreated and onSaveInstanceState
                    // stored the web view state there; otherwise the copy kept by onPause is used,
                    // if there is one.
                    if (savedInstanceState != null) {
                        webView?.restoreState(savedInstanceState)
                    } else {
                        viewModel?.savedState?.let {
                            webView?.restoreState(it)
                        }
                    }
                } catch (e: Throwable) {
                    Log.e(TAG, "onCreateView", e)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
    }

    override fun onResume() {
        super.onResume()
        viewModel?.publishState()
        val localViewModel = viewModel
        // A null style value counts as showing the back button; only an explicit false skips
        // installing the callback.
        if (localViewModel != null && localViewModel.style.get<Boolean>(StyleKey.SHOW_BACK_BUTTON) != false) {
            val coreActivity = UiHelpers.requireCoreActivity(this)
            // Back navigates inside the web view first, then leaves the screen.
            coreActivity.onBackPressedCallback = {
                var canGoBack = false
                if(view != null) {
                    val webView = webView
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack()
                        canGoBack = true
                    }
                    // With no web history left, the callback removes itself and then hands back
                    // handling to the activity, so the screen is left instead of the page.
                    if (!canGoBack) {
                        val coreActivity = UiHelpers.requireCoreActivity(this)
                        coreActivity.onBackPressedCallback = null
                        coreActivity.onBackPressed()
                    }
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        val localWebView = webView
        val localViewModel = viewModel
        // Keep the web view state in the view model for when the view is recreated.
        if (localWebView != null && localViewModel != null) {
            localViewModel.savedState = Bundle().also { localWebView.saveState(it) }
        }
        // Mirrors the condition in onResume, so a callback installed there is cleared when the
        // screen pauses.
        if (localViewModel != null && localViewModel.style.get<Boolean>(StyleKey.SHOW_BACK_BUTTON) != false) {
            val coreActivity = UiHelpers.requireCoreActivity(this)
            coreActivity.onBackPressedCallback = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    companion object {

        private const val NAV_DESTINATION_VARIABLES = "navDestinationVariables"

        private const val TAG = "Plugin"
    }
}
