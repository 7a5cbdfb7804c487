/*
 * Creates an empty group conversation record and then opens the new-group screen for it. The
 * database insert runs on whatever dispatcher calls onCreateGroupClicked, and only the navigation
 * is moved to the main thread. The new record is wrapped in a CollectionNode under the view
 * model's parent context, or its root when there is no parent, and that node's navigation key is
 * passed to the destination.
 */
package app.conversation.options

import android.os.Bundle
import android.view.View
import app.agenda.CollectionNode
import app.channel.model.ChannelKind
import app.channel.model.ProfileCollection
import app.messenger.getNavigationKey
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class CreateGroupCoroutine (val viewModel: NewPersonalConversationViewModel,
                            val view: View) {

    suspend fun onCreateGroupClicked(coroutineScope: CoroutineScope){
        val conversation = ProfileCollection(
            0L,
            ChannelKind.CONVERSATION_MEMBERS)
        // The record was built with 0L in its first field, and the insert returns the id it was
        // stored under.
        val conversationId = viewModel.context.database.settingsDao.insertCollection(conversation)
        val parent = viewModel.context.parent
        // The copy puts the returned id into the first field, so the navigation key points at the
        // stored record and not at id 0.
        val conversationContext = CollectionNode(
            conversation.copy(conversationId),
            parent ?: viewModel.context.root
        )
        // Navigation controller calls need the main thread, so only this step leaves the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            val selectedChatProfileId = Bundle().apply {
                putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(conversationContext.getNavigationKey(),null)
                )
            }
            UiHelpers.navigateSafe(
                UiHelpers.findContentNavController(view),
                R.id.to_new_group_conversation,
                selectedChatProfileId
            )
        }
    }

}
