package app.agenda.databinding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.agenda.CollectionNode
import app.chat.MessengerViewModel
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The messenger's new-conversation action (fragment_messenger's button): the people of the main
 * profile collection, loaded from the profiles API, to pick the other member from
 * (newPersonalConversationFragment).
 */
internal fun openNewConversation(model: MessengerViewModel, view: View) {
    model.viewModelScope.launch(Dispatchers.IO) {
        val context = model.appContext
        val people = context.database.settingsDao.getCurrent()
        context.root.platform.app.profilesClient.loadProfilesForCollection(people)
        val node = CollectionNode(people, context)
        val bundle = Bundle().apply {
            putParcelable("navDestinationVariables", NavDestinationVariables(node.source, null))
        }
        withContext(Dispatchers.Main) {
            UiHelpers.navigateSafe(UiHelpers.findContentNavController(view), R.id.newPersonalConversationFragment, bundle)
        }
    }
}
