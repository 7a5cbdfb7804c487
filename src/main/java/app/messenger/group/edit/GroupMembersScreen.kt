package app.messenger.group.edit

import androidx.lifecycle.MutableLiveData
import app.action.SingleLiveEvent
import app.action.StateViewModel
import app.agenda.CollectionNode
import app.i18n.StringKey
import app.navbar.TopBarModel
import app.navbar.buildConfig
import app.ui.util.UiHelpers

/**
 * The screen that adds members to a group conversation; [context] is the conversation's member
 * collection, [params] the screen's parameters ("style" of its bar). It holds the search typed in
 * the screen's field ([query]) and tells the screen when to empty that field ([clearSearchEvent]).
 */
class GroupMembersScreen(
    val context: CollectionNode,
    val params: Map<String, Any?>?
) : StateViewModel() {

    /** The text searched for; null while nothing is searched. */
    val query = MutableLiveData<String?>()

    /** Fires once each time the search field is to be emptied. */
    val clearSearchEvent = SingleLiveEvent<Unit>()

    /** The screen shows (again): its bar, titled with the group's members label, is published. */
    fun onResumed() {
        @Suppress("UNCHECKED_CAST")
        val style = params?.get("style") as? Map<String, Any?>
        val title = context.strings().getText(StringKey.MESSAGING_GROUP_MEMBERS)
        UiHelpers.assignLiveData(mutableState, TopBarModel(context, style).buildConfig(title))
    }

    /** The screen goes away: the search ends and its field is emptied. */
    fun onPaused() {
        UiHelpers.assignLiveData(query, null)
        UiHelpers.assignLiveData(clearSearchEvent, Unit)
    }
}
