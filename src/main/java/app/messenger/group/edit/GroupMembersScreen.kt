package app.messenger.group.edit

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.agenda.ProfileContext
import app.channel.dao.isProfileInCollection
import app.channel.model.ProfileCollectionRef
import app.obvavex.profileDao
import app.profile.list.ProfileListBase
import e.a.a.grid.CellItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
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

    /**
     * The people to add: the main profile collection (loaded from the profiles API), the user's own
     * profile left out; a tap adds
     * the person to the group's members, or drops them again (sent when the group's edit is saved).
     */
    val people: LiveData<PagedList<CellItem>> = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
        val database = context.database
        val directory = database.settingsDao.getCurrent().id
        context.root.platform.app.profilesClient.loadProfilesForCollection(directory)
        val style = ProfileListBase(context, null)
        val toggle: (View, ProfileContext) -> Unit = { _, profile -> toggleMember(profile.profile.uid) }
        val profiles = database.profileDao().profilesInCollection(directory, listOf(context.currentUser?.uid))
        emitSource(profiles.map<CellItem> { ProfileContext(it, context).createView(style, null, toggle) }.toLiveData(50))
    }

    private val toggleLock = Mutex()

    private fun toggleMember(uid: String) {
        viewModelScope.launch(Dispatchers.IO) { toggleLock.withLock {
            val database = context.database
            val membersCollectionId = context.collection.id
            if (database.tagDao.isProfileInCollection(uid, membersCollectionId)) {
                database.readDao.deleteCollectionRefs(membersCollectionId, listOf(uid))
            } else {
                database.readDao.addConnections(listOf(ProfileCollectionRef(membersCollectionId, uid)))
            }
        } }
    }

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
