package app.navigation.routes.profiledetail

import android.os.Bundle
import android.view.View
import app.agenda.ConversationContext
import app.messenger.DraftConversationLoader
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The in-app message button's work, launched by [InAppMessageClickHandler]: finds the personal
 * conversation with the profile's person, or stores a draft one, and opens it in the content
 * navigation. [completion] is the continuation of a resumed job, null for a new one.
 */
class InAppMessageJob(
    private val viewModel: ProfileDetailViewModel2,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { openConversation() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun openConversation() {
        val context = viewModel.context
        val conversation = withContext(Dispatchers.IO) {
            DraftConversationLoader(context.config.getMessenger(), viewModel.profile).load()
        }
        val target = ConversationContext(conversation, context)
        withContext(Dispatchers.Main) {
            val arguments = Bundle().apply {
                putParcelable("navDestinationVariables", NavDestinationVariables(target.source, null))
            }
            UiHelpers.navigateSafe(UiHelpers.findContentNavController(view), R.id.conversationFragment, arguments)
        }
    }
}
