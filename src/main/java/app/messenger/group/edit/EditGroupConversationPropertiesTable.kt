/*
 * Builds an editable table for a group conversation's settings: an image picker and name field, a
 * members section when the profile collection exists, and a leave button behind a confirmation
 * alert. initialize must run first, because it snapshots the member IDs stored locally, and save,
 * discardChanges and leaveGroup all compare the live member collection against that snapshot. save
 * uploads a newly picked image, sends name and image only when they differ from the context, then
 * sends member removals and additions as separate requests. discardChanges writes the snapshot
 * back locally instead, and leaveGroup deletes the current user's row and then saves.
 */
package app.messenger.group.edit

import app.agenda.CollectionNode
import app.agenda.ConversationContext
import app.channel.model.Conversation2
import app.conversation.item.ReversedListItem
import app.i18n.StringKey
import app.image.ImageUploadService
import app.platform.upload.PlatformImageUploader
import app.json.jsonGet
import app.messenger.updateConversationMembers
import app.group.properties.GroupProperty
import app.table.TableController
import app.table.TableSection
import app.ui.attach.ButtonTableItem
import app.ui.attach.CameraPickerItem
import app.ui.attach.GroupParticipantsItem
import app.ui.attach.ReadOnlyKeyValueItem
import app.ui.dialog.AlertParams
import app.util.launchOrRunBlocking
import app.util.setTableSections
import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties

class EditGroupConversationPropertiesTable(_context: ConversationContext) : TableController(null, _context.getRootContext()) {
    private val context2: ConversationContext = _context
    private val conversation: Conversation2 = _context.conversation
    /**
     * Baseline for every member diff; it is set only by initialize, and reading it before then
     * throws.
     */
    lateinit var initialSetOfMemberIds: List<String>
    private lateinit var groupImagePicker: CameraPickerItem
    private lateinit var groupNameField: ReadOnlyKeyValueItem

    suspend fun initialize() {
        initialSetOfMemberIds = context2.database.readDao.getAllForCollection(conversation.profileCollectionId)
        val keyedItems = mutableListOf<TableSection>()
        groupImagePicker = CameraPickerItem(GroupProperty.GROUP_IMAGE, this).also {
            // The picker is seeded only when the context has a URL, so an untouched picker hands
            // the same URL back to save and updateProperties can skip the request.
            context2.groupImageUrl?.let { url -> it.imageUrl.set(url) }
        }
        groupNameField = ReadOnlyKeyValueItem(
                GroupProperty.GROUP_NAME,
                context2.localize.getStringForKey(StringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME), null,
                this, null
        ).also {
            // save reads this value back as the new title and compares it with context2.groupName.
            it.titleData.set(context2.groupName)
        }
        keyedItems.add(
                TableSection(listOf(groupImagePicker, groupNameField), table = this)
        )

        val repository = tableContext.database.getGetConversationProfileRepository()
        val membersCollection = repository.collection(conversation.profileCollectionId)
        // Without a collection, the table has just the header and leave sections.
        if (membersCollection != null) {
            val keyedItem = ReversedListItem(CollectionNode(membersCollection, context2), null)
            val participantsItem = GroupParticipantsItem(context2, keyedItem, GroupProperty.MEMBERS, this)
            keyedItems.add(
                    TableSection(listOf(participantsItem), title = tableContext.localize.getStringForKey(
                            StringKey.MESSAGING_GROUP_MEMBERS), table = this))
        }

        // The click only opens the alert; what happens on confirm is up to
        // LeaveGroupClickListener, which gets this table and the sender.
        keyedItems.add(TableSection(listOf(ButtonTableItem(
                GroupProperty.LEAVE_GROUP,
                this,
                { sender ->
                    tableContext.dialog.showAlert(
                            params = AlertParams(
                                    title = tableContext.localize.getStringForKey(StringKey.MESSAGING_LEAVE_GROUP_TITLE),
                                    message = tableContext.localize.getStringForKey(StringKey.MESSAGING_LEAVE_GROUP_MESSAGE),
                                    confirm = tableContext.localize.getStringForKey(StringKey.MESSAGING_LEAVE_GROUP_BUTTON),
                                    cancel = tableContext.localize.getStringForKey(StringKey.CANCEL),
                                    confirmIsDestructive = true,
                            ),
                            clickListener = LeaveGroupClickListener(this, sender),
                    )
                }
        ).apply {
            this.title.set(tableContext.localize.getStringForKey(StringKey.MESSAGING_LEAVE_GROUP_BUTTON_LABEL))
        }), table = this))
        // Sections are set in order: header, optional members, leave.
        sections.setTableSections(keyedItems)
    }

    suspend fun save() {
        // If initialize has not finished, nothing is sent.
        if (!::groupImagePicker.isInitialized || !::groupNameField.isInitialized || !::initialSetOfMemberIds.isInitialized) return
        val imageUrl = updateImage()
        // A null title becomes an empty string, which counts as a change whenever the context has
        // a non-empty name.
        val title = groupNameField.titleData.get() ?: ""
        // The image is uploaded before the properties are sent, because the request needs the
        // resulting URL.
        updateProperties(title, imageUrl)
        updateConversationMembers()
    }

    private suspend fun updateConversationMembers() {
        val currentMembersCollection = context2.database.readDao.getAllForCollection(conversation.profileCollectionId)
        when {
            // List equality needs the same IDs in the same order; only then are no member requests
            // made.
            currentMembersCollection == initialSetOfMemberIds -> {
                return
            }
        }
        // Members that were in the group initially but are gone now
        val removedMembers = initialSetOfMemberIds.filter { !currentMembersCollection.contains(it) }
        if (removedMembers.isNotEmpty()) {
            launchOrRunBlocking {
                val messengerService = tableContext.client.getMessengerService()
                messengerService.removeMembers(removedMembers, conversation)
                // The current user removed himself: update the locally stored conversation
                if (tableContext.user?.uid in removedMembers) {
                    // Only the stored copy is flagged; the conversation field keeps its old value.
                    val conversation2 = conversation.copy(isRemovedByUser = true)
                    tableContext.database.statsDao.saveConversation(conversation2)
                }
            }
        }
        // Members that are new compared to the initial set
        val addedMembers = currentMembersCollection.filter { !initialSetOfMemberIds.contains(it) }
        if (addedMembers.isNotEmpty()) {
            launchOrRunBlocking {
                val messengerService = tableContext.client.getMessengerService()
                // Only IDs absent from the snapshot are sent with the "add" action.
                val memberBody = ConversationMembersBody("add", addedMembers)
                messengerService.api.updateConversationMembers(conversation.id, memberBody)
            }
        }
    }

    private suspend fun updateImage(): String? {
        val picker = groupImagePicker
        // Without a newly picked image the current image URL is kept
        val imageUri = picker.selectedImageUri.get() ?: return picker.imageUrl.get()
        val useCamera = picker.isUseCamera
        val platformServices = tableContext.root.platform.app.platformServices
        val userClient = PlatformImageUploader(
                platformServices.create("https://social.example/", ImageUploadService::class.java))
        // If the upload yields nothing, null is returned and later sent as the image, even if an
        // image URL existed.
        val imageMediaItem = launchOrRunBlocking {
            userClient.uploadImage(imageUri, tableContext.root.platform.app.context, useCamera)
        } ?: return null
        // The uploaded item's "url" entry, read as a String, becomes the group image URL.
        val jsonStructure = imageMediaItem.jsonGet("url").expect(String::class.java, true)
        return jsonStructure
    }

    private suspend fun updateProperties(name: String, profileImage: String?) {
        when {
            // Both values must match the context for the request to be skipped; a change to either
            // one sends both.
            context2.groupName == name && context2.groupImageUrl == profileImage -> {
                return
            }
        }
        val messengerClient = tableContext.client.getMessengerService()
        val properties = ConversationProperties(name, profileImage)
        messengerClient.updateProperties(conversation, properties)
    }

    /**
     * Puts the conversation's member collection back to the members it had when the screen
     * opened, undoing additions and removals that were not saved.
     */
    fun discardChanges() {
        val readDao = context2.database.readDao
        val collectionId = conversation.profileCollectionId
        // Example: snapshot [a, b] and current [b, c] delete c and reinsert a.
        val current = readDao.getAllForCollection(collectionId)
        val added = current.filter { !initialSetOfMemberIds.contains(it) }
        if (added.isNotEmpty()) {
            readDao.deleteCollectionRefs(collectionId, added)
        }
        val removed = initialSetOfMemberIds.filter { !current.contains(it) }
        if (removed.isNotEmpty()) {
            readDao.insertAll(removed.map { app.channel.model.ProfileCollectionRef(collectionId, it) })
        }
    }

    /**
     * The current user leaves the group: he is taken out of its members and the changes are
     * saved, which removes him on the server and marks the conversation as left.
     */
    suspend fun leaveGroup() {
        // With no signed-in user, leaving does nothing.
        val uid = tableContext.user?.uid ?: return
        // Deleting the user locally puts their uid in save's removed list, which sends the removal
        // and stores the conversation as removed by the user.
        context2.database.readDao.deleteCollectionRefs(conversation.profileCollectionId, listOf(uid))
        save()
    }
}
