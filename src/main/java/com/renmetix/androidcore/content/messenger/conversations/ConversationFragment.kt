/*
 * Builds the chat conversation screen. onCreateView inflates a data-bound layout and returns it at
 * once, while a coroutine on the fragment's lifecycle scope reads the navigation arguments and
 * waits for the root context. Only then does it create the ConversationViewModel and bind it.
 * Until that happens viewModel is null, so the lifecycle callbacks use safe calls and skip their
 * work. Once bound, each new latest message updates the last-seen date and scrolls the grid, and
 * every view-model event clears the message input.
 */
package com.renmetix.androidcore.content.messenger.conversations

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
import androidx.lifecycle.viewModelScope
import app.chat.paging.ChatSavedStateViewModelFactory
import app.chat.paging.ConversationViewModel
import app.channel.model.ChatMessage
import app.agenda.databinding.FragmentConversationBinding
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.renmetix.androidcore.content.messenger.appComponent

/**
 * Conversation fragment
 * @extends Fragment
 */
class ConversationFragment : Fragment() {
    private var viewModel: ConversationViewModel? = null
    /**
     * Id of the last handled message. If the same message is emitted again, it does not update the
     * last-seen date or scroll a second time.
     */
    var lastMessageId: String? = null

    /**
     * on fragment view create
     * @param inflater the layout inflater
     * @param container the container
     * @param savedInstanceState the saved instance state
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentConversationBinding>(inflater,
            R.layout.fragment_conversation, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        // The view is returned before this coroutine resumes, so the binding has no view model
        // until the root context is available.
        lifecycleScope.launch {
            val navDestinationVariables = arguments
                ?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            val root = context?.applicationContext?.let {
                UiHelpers.getAppComponents(it).appComponent?.awaitRootContext()
            } ?: throw IllegalStateException("Could not get root context")

            // awaitRootContext can suspend, and the fragment may be detached by the time it
            // returns. In that case no view model is created.
            if (isAdded) {
                val viewModelFactory =
                    ChatSavedStateViewModelFactory(this@ConversationFragment,
                        null, navDestinationVariables, root)

                // Uses the fragment's own store, so the view model is tied to this fragment rather
                // than to its view.
                viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(
                    ConversationViewModel::class.java)

                binding.viewModel = getViewModel()

                try {
                    viewModel!!.latestMessage.observe(viewLifecycleOwner,
                        object : Observer<ChatMessage?> {
                            override fun onChanged(chatMessage: ChatMessage?) {
                                if (chatMessage != null && chatMessage.id != lastMessageId) {
                                    lastMessageId = chatMessage.id
                                    val conversationViewModel = viewModel!!
                                    // Only messages without a workUUID update the last-seen date.
                                    // The update runs on the IO dispatcher in the view model's
                                    // scope, so it is not cancelled when this view is destroyed.
                                    if (chatMessage.workUUID == null) {
                                        conversationViewModel.viewModelScope.launch(
                                            conversationViewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
                                            conversationViewModel.updateLastSeenDate(chatMessage)
                                        }
                                    }
                                    binding.messagesGrid.scrollToLatest()
                                }
                            }
                        })

                    viewModel!!.events.observe(viewLifecycleOwner,
                        object : Observer<Any?> {
                            // The event value is ignored. Any event drops focus from the input
                            // field and empties it.
                            override fun onChanged(event: Any?) {
                                binding.messageInput.apply {
                                    clearFocus()
                                    text.clear()
                                }
                            }
                        })
                } catch (ex: Throwable) {
                    Log.e("ConversationFragment", "Error", ex)
                }
            }
        }
        return binding.root
    }

    /**
     * save the instance state
     * @param outState the out state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the draft only when it is non-null. It goes into the view model's savedState
        // under "messageText", not into outState.
        viewModel?.let {
            it.draftText?.let { draftText ->
                it.savedState.set("messageText", draftText)
            }
        }
    }

    /**
     * on start
     */
    override fun onStart() {
        super.onStart()
        // Does nothing if onStart runs before the coroutine in onCreateView has assigned the view
        // model.
        viewModel?.clearNotifications()
    }

    /**
     * on stop
     */
    override fun onStop() {
        super.onStop()
        viewModel?.dispatchConversationUpdate()
    }

    /**
     * get view model
     * @return ConversationViewModel
     */
    private fun getViewModel(): ConversationViewModel {
        // Throws if called before the coroutine in onCreateView has assigned viewModel.
        return viewModel ?: throw IllegalStateException("viewModel")
    }
}
