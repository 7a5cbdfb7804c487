/*
 * Shows the messenger screen, finishing setup in a coroutine after returning the inflated layout:
 * it reads the NavDestinationVariables argument, loads the root node and builds MessengerViewModel
 * through ChatViewModelFactory. Two view-model streams are then observed: singleEvent shows a
 * snackbar whose Undo action runs the undo-delete coroutine, and latestConversation reloads the
 * grid when the newest conversation changes. A contactId in the view model's params opens that
 * conversation once by navigation. onPause asks the view model to update its view once it exists.
 */
package com.renmetix.androidcore.content.messenger

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.renmetix.androidcore.android.NavDestinationVariables
import app.agenda.databinding.FragmentMessengerBinding
import app.chat.ChatViewModelFactory
import app.chat.MessengerViewModel
import app.chat.UndoDeleteConversationCoroutine
import app.action.toDispatcher
import app.i18n.StringKey
import app.ui.util.getAppComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.navigation.fragment.findNavController
import app.agenda.ConversationContext
import com.renmetix.uprevent.R

class MessengerFragment: Fragment() {

    private lateinit var viewModel: MessengerViewModel
    /**
     * Id of the last conversation that triggered a grid reload; it starts null, so the first
     * non-null conversation always reloads.
     */
    private var conversationId: String? = null
    /**
     * Lives on the fragment instance and is not written to saved state, so a recreated view on the
     * same instance does not open the contact again.
     */
    private var contactOpened = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMessengerBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this.viewLifecycleOwner

        lifecycleScope.launch {
            val navDestinationVariables =
                checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootNode =
                checkNotNull(context?.applicationContext?.getAppComponents()?.appComponent?.loadRootNode())
            // Setup is skipped if the fragment was detached while the root node loaded.
            if (isAdded) {
                val myViewModelFactory =
                    ChatViewModelFactory(navDestinationVariables, rootNode)
                viewModel = ViewModelProvider(
                    this@MessengerFragment,
                    myViewModelFactory
                ).get(MessengerViewModel::class.java)
                binding.viewModel = viewModel
                // This try covers only registering the observers; exceptions thrown later inside
                // their callbacks are not caught here.
                try {
                    viewModel.singleEvent.observe(
                        viewLifecycleOwner
                    ) {
                        // The action text is made white by casting the snackbar's first child to
                        // SnackbarContentLayout, which throws ClassCastException if that child has
                        // another type.
                        val snackbar = Snackbar.make(binding.root, rootNode.strings[StringKey.MESSAGING_NOT_PART_OF_CONVERSATION_MESSAGE], Snackbar.LENGTH_LONG)
                        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(
                            Color.WHITE
                        )
                        snackbar.setAction(
                            rootNode.strings[StringKey.UNDO]
                        ) { viewModel.also { messengerViewModel ->
                            messengerViewModel.leaveJob?.cancel()
                            // The dispatcher derived from Dispatchers.IO is added to the view
                            // model scope's context, so the undo runs under viewModelScope and
                            // ends with it.
                            messengerViewModel.viewModelScope.launch(messengerViewModel.viewModelScope.coroutineContext + Dispatchers.IO.toDispatcher()) {
                                UndoDeleteConversationCoroutine(messengerViewModel).run() }
                        } }
                        snackbar.show()
                    }
                    // Null values and repeats of the same id are ignored; emissions a, a, b reload
                    // the grid twice, at the first a and at b.
                    viewModel.latestConversation.observe(viewLifecycleOwner, { conversation ->
                        if (conversation != null && conversation.id != conversationId) {
                            conversationId = conversation.id
                            binding.grid.reload()
                        }
                    })
                } catch (t: Throwable) {
                    Log.e("MessengerFragment", "Error", t)
                }
                // The conversation a destination names (openMessenger's contactId: a chat notification's) opens once over the list.
                (viewModel.params?.get("contactId") as? String)?.takeIf { !contactOpened }?.let { id ->
                    contactOpened = true
                    // A contact with no stored conversation leaves the screen as it is, while the
                    // flag stays set.
                    val conversation = withContext(Dispatchers.IO) { viewModel.appContext.database.statsDao.getConversation(id) } ?: return@let
                    // The new context copies shouldHideTabBar from the app context so the
                    // conversation screen keeps the same tab-bar setting.
                    val target = ConversationContext(conversation, viewModel.appContext).also { it.shouldHideTabBar = viewModel.appContext.shouldHideTabBar }
                    findNavController().navigate(R.id.action_messengerFragment_to_conversationFragment, Bundle().apply { putParcelable("navDestinationVariables", NavDestinationVariables(target.source, null)) })
                }
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // onPause can run before the setup coroutine has assigned the view model, hence the check.
        if (this::viewModel.isInitialized) {
            viewModel.updateView()
        }
    }
}
