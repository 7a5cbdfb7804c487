/*
 * Shows a comment list with an edit box, bound to a CommentsViewModel that is built asynchronously
 * on the fragment's lifecycle scope, following the same setup steps as the bookmarks screen. The
 * comment count observer decides whether the grid should scroll after new posts, using a count
 * cached on the view model. A deleted comment pops the navigation stack. Edit text emissions move
 * focus into the edit box with the cursor at the end, or clear the focus on null. In a reply
 * context, a scroll-to-top signal refocuses the edit box. onPause calls showComments only once the
 * view model exists.
 */
package com.renmetix.androidcore.content.comments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import app.agenda.CommentNode
import app.agenda.databinding.FragmentCommentsBinding
import app.action.FocusRequest
import app.comments.CommentsViewModel
import app.comments.CommentsViewModelFactory
import app.ui.util.UiHelpers
import app.ui.util.rootContextSource
import kotlinx.coroutines.launch

class CommentsFragment: Fragment() {

    private lateinit var viewModel: CommentsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        val binding =
            FragmentCommentsBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {

            val navDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))

            // With no message given, a missing root context fails with the default
            // IllegalStateException text.
            val rootContext = checkNotNull(
                context?.applicationContext
                    ?.let(UiHelpers::getAppComponents)
                    ?.rootContextSource
                    ?.rootContext())

            if (isAdded) {
                val viewModelFactory =
                    CommentsViewModelFactory(navDestinationVariables, rootContext)

                this@CommentsFragment.viewModel = ViewModelProvider(
                    this@CommentsFragment.viewModelStore, viewModelFactory)[CommentsViewModel::class.java]
                binding.viewModel = viewModel

                try {
                    // commentCount is nullable; when it is null, no observer is registered and
                    // auto-scroll never happens.
                    this@CommentsFragment.viewModel
                        .commentCount?.observe(viewLifecycleOwner)
                    { postCount ->

                        // Scroll when the count grew, or on the first count of an expanded reply thread
                        var scrollToEnd = false
                        // Example: with a cached value of 5, an emission of 6 scrolls and caches
                        // 6, while 5 caches 5 without scrolling. With no cached value and a
                        // CommentNode host showing replies, the view scrolls and the cache stays
                        // null, so the next emission takes this branch again.
                        val cachedCount = viewModel.cachedCount
                        if (cachedCount != null) {
                            scrollToEnd = postCount > cachedCount
                            viewModel.cachedCount = postCount
                        } else {
                            val reply = viewModel.host
                            if (reply is CommentNode && reply.showReplies)
                                scrollToEnd = true
                            else
                                viewModel.cachedCount = postCount
                        }

                        if (scrollToEnd) {
                            // Whether the pending scroll goes to the end follows isReplyContext;
                            // pendingScroll only flags the grid to scroll, and the grid performs
                            // it later.
                            binding.gridView.scrollToEnd = viewModel.isReplyContext
                            binding.gridView.pendingScroll = true
                        }
                    }

                    this@CommentsFragment.viewModel
                        .commentDeleted.observe(viewLifecycleOwner)
                    {
                        // Once the comment has been deleted, this screen is left by navigating up.
                        findNavController().navigateUp()
                    }

                    this@CommentsFragment.viewModel.editText.observe(viewLifecycleOwner)
                    { commentText ->
                        commentText?.let {
                            binding.editText.run {
                                requestFocus()
                                // Posted so the cursor is placed after focus is taken, using the
                                // length of the emitted text.
                                post { setSelection(it.length) }
                            }
                            // Passes the edit box to the host's user session as a FocusRequest
                            // after focusing it.
                            viewModel.host.userSession.let { s ->
                                s.withActivity(FocusRequest(binding.editText))
                            }
                        } ?:
                            binding.editText.clearFocus()

                    }

                    // isReplyContext is read only once, at view creation, so the scrollToTop
                    // observer exists only for reply screens.
                    if (this@CommentsFragment.viewModel.isReplyContext)
                        this@CommentsFragment.viewModel.scrollToTop.observe(viewLifecycleOwner)
                        {
                            binding.editText.run {
                                requestFocus()
                                viewModel.host.userSession.let { s ->
                                    s.withActivity(FocusRequest(binding.editText))
                                }
                            }
                        }
                }
                catch (throwable: Throwable) {
                    Log.e("CommentsFragment", "onCreateView", throwable)
                }
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Guards against a pause arriving before the coroutine has assigned the view model.
        if (::viewModel.isInitialized)
            viewModel.showComments()
    }
}
