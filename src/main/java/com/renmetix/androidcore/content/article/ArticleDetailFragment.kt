/*
 * Shows one article in a web view inside a scroll view. The view model is built in a coroutine
 * from the navigation arguments and a loaded root node, so `viewModel` and `scrollViewRef` stay
 * unset until that coroutine finishes. The lifecycle callbacks share that state: `onPause` saves
 * the scroll offset into the view model, and `onStart` restores it. `onStop` tears down any
 * full-screen custom view through the shared chrome client.
 */
package com.renmetix.androidcore.content.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentArticleDetailBinding
import app.article.detail.ArticleDetailFactory
import app.article.detail.ArticleDetailViewModel
import app.article.detail.FullscreenVideoChromeClient
import app.article.detail.PauseViewEventJob
import app.ui.util.getAppComponents
import app.ui.util.requireCoreActivity
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ArticleDetailFragment : Fragment() {
    /**
     * Set only after the view model exists, and held weakly. It is cleared in `onDestroyView`, so
     * a later pause or start finds no view and does nothing.
     */
    private var scrollViewRef: WeakReference<NestedScrollView>? = null
    lateinit var fullScreenLayout: FrameLayout
    @JvmField var customView: View? = null
    @JvmField var customViewCallback: WebChromeClient.CustomViewCallback? = null
    lateinit var viewModel: ArticleDetailViewModel

    /**
     * Lazy, so creation waits until `onCreateView` first reads it. `onStop` reaches this same
     * instance to hide the full-screen view.
     */
    @JvmField val webChromeClient = lazy {
        FullscreenVideoChromeClient(WebChromeClientFactory(this@ArticleDetailFragment))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollViewRef?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentArticleDetailBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        // Runs in the fragment's lifecycle scope, not the view's. Each `checkNotNull` throws
        // `IllegalStateException` if the argument is missing or no root node is obtained, for
        // example when there is no context or no repository.
        lifecycleScope.launch {
            val navDestinationVariables: NavDestinationVariables =
                checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootNode = checkNotNull(
                context?.applicationContext?.let { getAppComponents(it).rootNodeRepository?.loadRootNode() }
            )

            // If the fragment was detached while this ran, `viewModel` is never assigned. Pause
            // and start then skip their work.
            if (this@ArticleDetailFragment.isAdded) {
                val articleDetailFactory =
                    ArticleDetailFactory(navDestinationVariables, rootNode)

                viewModel = ViewModelProvider(
                    this@ArticleDetailFragment.viewModelStore, articleDetailFactory
                )[ArticleDetailViewModel::class.java]

                binding.viewModel = viewModel
                scrollViewRef = WeakReference(binding.scrollView)
            }
        }

        val webView = binding.articleWebView

        webView.webChromeClient = webChromeClient.value

        fullScreenLayout = binding.fullScreenLayoutContainer

        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // `viewModel` is lateinit and assigned only by the coroutine in `onCreateView`. A pause
        // before that finishes must not read it.
        if (this::viewModel.isInitialized) {
            scrollViewRef?.get()?.let {
                viewModel.pendingChanges = it.scrollY
            }

            // Launched in `GlobalScope`, so the job is not cancelled when this fragment's
            // lifecycle ends.
            GlobalScope.launch(block = PauseViewEventJob(viewModel))
        }
    }

    override fun onStart() {
        super.onStart()

        if (this::viewModel.isInitialized) {
            viewModel.becameVisible()

            // Restore the saved scroll position after a short delay.
            lifecycleScope.launch {
                delay(250)
                // Does nothing if the reference was never set or has been cleared.
                scrollViewRef?.get()?.scrollY = viewModel.pendingChanges
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // The activity-level callback is reset on every stop, whether or not this fragment showed
        // a custom view.
        requireCoreActivity().customViewCallback = null

        if (customView != null) {
            webChromeClient.value.onHideCustomView()
        }
    }

    companion object {
        /** The full-screen container of [fragment], for the chrome client's Java side. */
        @JvmStatic
        fun getFullScreenLayout(fragment: ArticleDetailFragment): FrameLayout = fragment.fullScreenLayout
    }
}
