/*
 * Backs a screen for editing a group conversation's properties. It builds a toolbar with
 * add-members and save buttons, and hands loading, saving and discarding of the edits to
 * EditGroupConversationPropertiesTable. The table is initialized on IO at construction. Save runs
 * on IO, then re-reads the conversation and navigates on Main. The saved flag ties save to
 * saveChangesIfNeeded, which discards edits left unsaved.
 */
package app.messenger.group.edit

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.action.BackgroundDispatchers
import app.action.StateViewModel
import app.agenda.CollectionNode
import app.agenda.ConversationContext
import app.channel.dao.ContentStore
import app.channel.model.Conversation2 as Conversation
import app.core.model.Icon
import app.navbar.TopBarModel
import app.navbar.BarButton
import app.navbar.buildConfig
import app.navbar.copy
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditGroupConversationPropertiesViewModel(private val context: ConversationContext, private val style: TopBarModel, savedStateHandle: SavedStateHandle) : StateViewModel() {

    /**
     * Filled on the first add-members click from the conversation's profile collection, then
     * reused by later clicks.
     */
    lateinit var profilesCollectionContext: CollectionNode
    /**
     * Set only after a successful save; saveChangesIfNeeded checks it so saved edits are not
     * discarded.
     */
    private var saved = false
    /**
     * Blocks double taps: the save handler starts work only while this is false, and both the
     * success and failure paths reset it.
     */
    private val isSavingMutable = MutableLiveData(false)
    public val isSaving: LiveData<Boolean> = isSavingMutable

    val collectionHelper: EditGroupConversationPropertiesTable by lazy { EditGroupConversationPropertiesTable(context) }

    init {
        // Initializes the table off the main thread, with the IO dispatcher wrapped by the
        // BackgroundDispatchers error handler.
        viewModelScope.launch(viewModelScope.coroutineContext + BackgroundDispatchers.withErrorHandler(Dispatchers.IO)) {
            collectionHelper.initialize()
        }
    }

    val addMembersButton = BarButton.TitledBarButton(
        Icon.PLUS,
        title = "add members",
        clickHandler = { v: View ->
            viewModelScope.launch(viewModelScope.coroutineContext + BackgroundDispatchers.withErrorHandler(Dispatchers.IO)) {
                if (!::profilesCollectionContext.isInitialized) {
                    val contentStore = context.getDatabase().getSettingsDao()
                    val profiles = contentStore.getCollectionById(context.conversation.profileCollectionId)
                    if (profiles != null) {
                        profilesCollectionContext = CollectionNode(profiles, context)
                    }
                }
                val profilesContext = profilesCollectionContext
                val bundle = Bundle()
                bundle.putParcelable("navDestinationVariables", NavDestinationVariables(profilesContext.getSource(), null))
                // Navigation needs the main thread, so it switches back after the database lookup.
                withContext(Dispatchers.Main) {
                    UiHelpers.navigateSafe(UiHelpers.findContentNavController(v), R.id.to_addGroupConversationParticipantsFragment, bundle)
                }
            }
        }
    )

    val saveButton = BarButton.TitledBarButton(Icon.SAVE, title = "save", clickHandler = { v: View ->
        if (isSavingMutable.value == false) {
            UiHelpers.assignLiveData(isSavingMutable, true)
            viewModelScope.launch(viewModelScope.coroutineContext + BackgroundDispatchers.withErrorHandler(Dispatchers.IO)) {
                coroutineScope {
                    try {
                        val updatedConversation: Conversation?
                        collectionHelper.save()
                        val database = context.getDatabase()
                        // A failed cast ends up in the catch below like any other save error.
                        val contentStore = database.getStatsDao() as ContentStore
                        // Re-reading after the save shows whether the user removed themselves; a
                        // null result takes the navigateUp branch.
                        updatedConversation = contentStore.getConversation(context.conversation.id)
                        withContext(Dispatchers.Main) {
                            saved = true
                            UiHelpers.assignLiveData(isSavingMutable, false)

                            if (updatedConversation?.isRemovedByUser == true) {
                                // User no longer participating in conversation. Pop back to the root.
                                val root = context.parent ?: context.getRootContext()
                                val bundle = Bundle()
                                bundle.putParcelable("navDestinationVariables", NavDestinationVariables(root.getSource(), null))
                                UiHelpers.navigateSafe(UiHelpers.findContentNavController(v), R.id.action_editGroupConversation_leaveGroup, bundle)
                            } else {
                                UiHelpers.findContentNavController(v).navigateUp()
                            }
                        }
                    } catch (t: Throwable) {
                        // Clears the flag so the user can retry, then logs and shows a generic
                        // error dialog.
                        UiHelpers.assignLiveData(isSavingMutable, false)
                        Log.e("ConversationProperties", "Error saving changes", t)
                        AlertDialogHelper.showDialog(context.dialog, AlertParams.forError(context.localize))
                    }
                }
            }
        }
    })

    /**
     * Property initializers and init blocks run in declaration order, so the toolbar is built only
     * after both buttons exist.
     */
    init {
        updateToolbar()
    }

    fun updateToolbar() {
        val toolbarModel = style.buildConfig(context.title.value)
            .copy(buttons = listOf(addMembersButton, saveButton))
        // Publishes the toolbar through mutableState inherited from StateViewModel.
        UiHelpers.assignLiveData(mutableState, toolbarModel)
    }

    public fun saveChangesIfNeeded() {
        // runCatching turns any exception from reading initialSetOfMemberIds into null. Discarding
        // happens only when no save succeeded and that set is non-null.
        if (!saved && runCatching { collectionHelper.initialSetOfMemberIds }.getOrNull() != null) {
            // Launched in GlobalScope rather than viewModelScope, so clearing the ViewModel does
            // not cancel the discard.
            GlobalScope.launch(BackgroundDispatchers.withErrorHandler(Dispatchers.IO)) {
                collectionHelper.discardChanges()
            }
        }
    }
}
