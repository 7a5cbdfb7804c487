package app.messenger.group.edit

import android.content.DialogInterface
import app.agenda.ConversationContext
import app.agenda.RootNode
import app.agenda.ViewContext
import app.channel.dao.ContentProvider
import app.channel.dao.ProfileDao
import app.channel.dao.extra.ConnectionRepository
import app.channel.dao.findConversationById
import app.channel.dao.updateConversation
import app.channel.model.Conversation2
import app.channel.model.ProfileCollection
import app.core.CoreApplicationModel
import app.engine.user.User
import app.i18n.StringKey
import app.i18n.Translator
import app.json.parseRawJsonMap
import app.messenger.MessengerClient
import app.table.TableController
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import com.renmetix.androidcore.engine.database.CoreDatabase

/*
 * The names the group editor (EditGroupConversationPropertiesTable and its view model) gives the
 * app's services, on the classes that offer them.
 */

/** The context the table was made for: the app's root. */
internal val TableController.tableContext: RootNode get() = context

internal val ViewContext.localize: Translator get() = strings()

internal fun Translator.getStringForKey(key: StringKey): String = getText(key)

internal val ViewContext.dialog: AlertDialogHelper get() = preferences

/** Shows the alert on the current activity; [clickListener] gets the button pressed. */
internal fun AlertDialogHelper.showAlert(params: AlertParams, clickListener: DialogInterface.OnClickListener) =
    showDialog(params, clickListener)

internal val ViewContext.client: CoreApplicationModel get() = config

internal fun CoreApplicationModel.getMessengerService(): MessengerClient = getMessenger()

internal val ViewContext.user: User? get() = currentUser

internal fun ViewContext.getSource(): ContextParcelable? = source

/** The uids of the members of the profile collection [collectionId]. */
internal fun ConnectionRepository.getAllForCollection(collectionId: Long): List<String> =
    getUidsForCollection(collectionId)

/** The profile collections (a conversation's members are one). */
internal fun CoreDatabase.getGetConversationProfileRepository(): ProfileDao = getSettingsDao()

/** The stored profile collection [id], or null when it is not stored. */
internal fun ProfileDao.collection(id: Long): ProfileCollection? = getCollectionById(id)

/** Stores the changed conversation over the stored one. */
internal fun ContentProvider.saveConversation(conversation: Conversation2) = updateConversation(conversation)

/** The group's own name, from the stored conversation's properties; null when it has none. */
internal val ConversationContext.groupName: String?
    get() = storedProperty("name")

/** The group's image URL, from the stored conversation's properties; null when it has none. */
internal val ConversationContext.groupImageUrl: String?
    get() = storedProperty("image")

private fun ConversationContext.storedProperty(key: String): String? {
    val stored = database.statsDao.findConversationById(conversation.id) ?: conversation
    val properties = stored.properties ?: return null
    return properties.parseRawJsonMap()?.get(key) as? String
}
