package app.group.properties.newgroup

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.obvavex.profileDao
import app.profile.list.ProfileListBase
import e.a.a.grid.CellItem
import app.action.SingleLiveEvent
import app.agenda.CollectionNode
import app.agenda.ConversationContext
import app.agenda.ProfileContext
import app.agenda.ViewContext
import app.channel.dao.isProfileInCollection
import app.channel.model.ProfileCollectionRef
import app.i18n.StringKey
import app.messenger.getNavigationKey
import app.obvavex.ObvaVexViewModel
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The bar of a step of the new group conversation: its title, whether its next and close buttons
 * are enabled, and what they do.
 */
data class NewGroupNavBarConfig(
    val title: String?,
    val nextEnabled: LiveData<Boolean>,
    val closeEnabled: LiveData<Boolean>,
    // What the buttons do; their result is not used (CreateConversationAction is a raw Function1).
    val nextAction: ((View) -> Any?)?,
    val closeAction: ((View) -> Any?)?
)

/**
 * View model of the new group conversation, shared by its two steps on the nested graph
 * newGroupConversationGraph. In the participants step the people picked are kept in the profile
 * collection of [context] (the members collection CreateGroupCoroutine stored); in the properties
 * step [form] takes the group's name, and [createAndOpenConversation] creates the group with those
 * members and opens it.
 */
class NewGroupConversationViewModel(
    context: CollectionNode,
    params: Map<String, Any?>?
) : ObvaVexViewModel(context, params) {

    /** What the participants step hands to the properties step: the members collection's context. */
    class HeaderStateProvider(@JvmField val context: CollectionNode)

    /** The view context the screens reach the app's services through. */
    val core: ViewContext get() = context

    /** The name form of the properties step. */
    val form = NewGroupViewModel(context.strings().get(StringKey.MESSAGING_NEW_GROUP_CONVERSATION), context)

    /** True while the group is being created. */
    @JvmField val creatingState = MutableLiveData(false)

    /** Fires after a participant was picked or dropped, so the screen empties its search. */
    val searchResetEvent = SingleLiveEvent<Any?>()

    /** Whether at least one participant is picked, following the members collection. */
    val hasParticipants: LiveData<Boolean> =
        context.database.invalidationTracker.createLiveData(arrayOf("CollectionProfiles"), false) {
            context.database.readDao.getUidsForCollection(context.collection.id).isNotEmpty()
        }

    /**
     * The bar of the participants step: next opens the properties step once somebody is picked;
     * there is no close button (the up arrow leaves).
     */
    val defaultNavBarConfig = NewGroupNavBarConfig(
        title = context.strings().get(StringKey.MESSAGING_NEW_GROUP_CONVERSATION),
        nextEnabled = hasParticipants,
        closeEnabled = MutableLiveData(false),
        nextAction = OpenNewGroupPropertiesAction(HeaderStateProvider(context)),
        closeAction = NavigateUpAction.INSTANCE
    )

    /** The bar shown now; the properties step replaces it while visible. */
    @JvmField val headerState = MutableLiveData(defaultNavBarConfig)

    /** The bar shown now (see [headerState]). */
    val navBarConfig: MutableLiveData<NewGroupNavBarConfig> get() = headerState

    /** The bar of the participants step, which going back from the properties step restores. */
    fun getHeader(): NewGroupNavBarConfig = defaultNavBarConfig

    override val isBatchSelectionEnabled: Boolean
        get() = true

    /**
     * The people to pick from: the main profile collection (the messenger's new-conversation list),
     * or those of it the typed query matches; the user's own profile is left out.
     */
    override val profileResults: LiveData<PagedList<CellItem>> = findQueryText.distinctUntilChanged().switchMap { query ->
        liveData<PagedList<CellItem>>(viewModelScope.coroutineContext + Dispatchers.IO) {
            val people = database.settingsDao.getCurrent().id
            val excluding = listOf(context.currentUser?.uid)
            val profiles = if (query.isNullOrBlank()) database.profileDao().profilesInCollection(people, excluding)
                else database.profileDao().searchProfilesInCollection(people, "*${query.trim()}*", excluding)
            val style = ProfileListBase(context, null)
            emitSource(profiles.map<CellItem> { ProfileContext(it, context).createView(style, null, itemClickHandler) }.toLiveData(pagingConfig))
        }
    }

    /** A tap on a person picks or drops them. */
    override val itemClickHandler: ((View, ProfileContext) -> Unit)? = { _, profileContext ->
        toggleParticipant(profileContext.profile.uid)
    }

    /** Adds the person to the members collection, or removes them when picked already. */
    private val toggleLock = Mutex()

    fun toggleParticipant(uid: String) {
        viewModelScope.launch(Dispatchers.IO) { toggleLock.withLock {
            val collectionId = context.collection.id
            if (database.tagDao.isProfileInCollection(uid, collectionId)) {
                database.readDao.deleteCollectionRefs(collectionId, listOf(uid))
            } else {
                database.readDao.addConnections(listOf(ProfileCollectionRef(collectionId, uid)))
            }
            searchResetEvent.postValue(Unit)
        } }
    }

    /** The participants screen started: the keyboard can be hidden through the activity bridge. */
    fun onStarted() = bindCoreData()

    /** The participants screen's view is gone: the search results kept for it are dropped. */
    fun onViewDestroyed() = onFragmentDestroy()

    /**
     * Creates the group with the picked members and the form's values (POST conversations), then
     * opens it in place of the new-conversation screens. A failure is logged and leaves the screen
     * as it was; [creatingState] is false again afterwards.
     */
    suspend fun createAndOpenConversation(view: View) {
        try {
            val conversation = context.config.getMessenger()
                .createNewGroupConversation(context.collection, form.collectValues())
            if (conversation != null) {
                val conversationContext = ConversationContext(conversation, context)
                withContext(Dispatchers.Main) {
                    val arguments = Bundle().apply {
                        putParcelable(
                            "navDestinationVariables",
                            NavDestinationVariables(conversationContext.getNavigationKey(), null)
                        )
                    }
                    // Like from_new_to_conversation: the new-conversation screens leave the back
                    // stack, so going back from the group returns to the messenger.
                    val navController = UiHelpers.findContentNavController(view)
                    navController.popBackStack(R.id.newPersonalConversationFragment, true)
                    UiHelpers.navigateSafe(navController, R.id.conversationFragment, arguments)
                }
            }
        } catch (e: Throwable) {
            Log.e("NewGroupConversation", "Error creating the group conversation", e)
        } finally {
            creatingState.postValue(false)
        }
    }
}
