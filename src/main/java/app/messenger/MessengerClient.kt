/*
 * Keeps a local Room database of conversations and chat messages in step with a remote messenger
 * service. Most calls to the service (create, fetch pages, list) pass their responses to
 * storeConversationsResponse or storeConversationMessages. Those split incoming items into new and
 * already-stored sets and write each batch inside one database transaction. After message writes,
 * a conversation's latestMessageDate is recomputed from the newest stored message, and member
 * profiles are fetched only for ids not yet stored. refreshConversations runs under a mutex shared
 * through locked, and storeMessage falls back to that full refresh when a message names an unknown
 * conversation.
 */
package app.messenger

import android.util.Log
import androidx.room.withTransaction
import app.channel.dao.*
import app.channel.model.ChatMessage
import app.channel.model.Conversation2 as ConversationEntity
import app.channel.model.ConversationType
import app.channel.model.ProfileCollection
import app.channel.model.ChannelKind as ProfileCollectionType
import app.channel.model.ProfileCollectionRef as ProfileCollectionMembership
import app.json.deepCopy
import app.json.toJsonMapString
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.messenger.json.Conversation
import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProfilesRequestBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties
import com.renmetix.androidcore.engine.messenger.json.ConversationPropertiesBody
import com.renmetix.androidcore.engine.messenger.json.Message
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * The service and the database are the collaborators the methods here go through; DAOs are fetched
 * from the database on each call rather than kept in fields.
 */
class MessengerClient(
    val service: MessengerApi,
    private val notificationsService: NotificationsService,
    val database: CoreDatabase
) {

    private var socketClient: io.socket.client.Socket? = null

    private val httpClient by lazy { okhttp3.OkHttpClient() }
    /**
     * Socket.IO options: forceNew builds a separate manager instead of reusing a cached one for
     * the same URL, reconnection retries up to 10 times, and one OkHttp client serves both the
     * WebSocket and HTTP-polling transports so they share its connection pool.
     */
    private val socketOptions by lazy {
        io.socket.client.IO.Options().apply {
            forceNew = true
            reconnection = true
            reconnectionAttempts = 10
            webSocketFactory = httpClient
            callFactory = httpClient
        }
    }
    /**
     * Built on first access and then reused for the lifetime of this client.
     */
    val internals by lazy {
        Internals()
    }

    internal val started = AtomicBoolean(false)

    /**
     * kotlinx Mutex is not reentrant, so a block already running under locked must not call locked
     * again (for example through refreshConversations), or it suspends forever.
     */
    private val mutex = Mutex()

    /**
     * Returns without effect when the conversation is not stored or the send yields null; on
     * success it stores the returned message and sets the conversation's latestMessageDate to that
     * message's cdate without comparing it to the stored date.
     */
    suspend fun createNewConversationMessage(message: String, conversationId: String, workUUID: UUID?) {
        val conversation = database.getStatsDao().findConversationById(conversationId) ?: return
        val body = NewMessageBody(message)
        val response = service.sendMessage(
            conversationId = conversation.id,
            body = body
        ) ?: return
        // The pending work entry is deleted only after the service accepted the message, so a null
        // response leaves it in place.
        if (workUUID != null) {
            database.getAlertDao().deleteWork(workUUID.toString())
        }
        val newMessage = ChatMessage.fromResponse(response.message, conversation.id)
        database.getAlertDao().insertMessages(listOf(newMessage))
        database.getStatsDao().updateConversation(
            conversation.copy(latestMessageDate = newMessage.cdate)
        )
    }

    suspend fun createNewGroupConversation(
        profileCollection: ProfileCollection,
        properties: Map<String, String>
    ): ConversationEntity? {
        // A missing or blank name ends the call with null before any network request is made.
        val name = properties["name"]
        if (name.isNullOrBlank()) {
            Log.e("Messenger Client", "Conversation has no name")
            return null
        }
        val image = properties["image"]
        // Members are taken from the given collection's stored profile ids, so that collection
        // must already hold them.
        val profileIds = database.getTagDao().profileIds(profileCollection.id)
        val body = ConversationPropertiesBody(
            name = name,
            type = "group",
            members = profileIds,
            image = image
        )
        val response = service.createConversation(body) ?: return null
        // Passing the collection id makes the new conversation reuse it instead of creating one,
        // and removeConversationsNotListed=false keeps every other stored conversation.
        storeConversationsResponse(
            conversations = listOf(response.conversation),
            removeConversationsNotListed = false,
            profileCollectionId = profileCollection.id,
            refreshProfiles = false
        )
        // Reads the row back so the caller gets the entity as stored, with its computed dates and
        // collection id.
        return database.getStatsDao().findConversationById(response.conversation.id)
    }

    /**
     * Members come from the collection of the given conversation; unlike the group case no name or
     * image is sent.
     */
    suspend fun createNewPersonalConversation(conversation: ConversationEntity): ConversationEntity? {
        val profileIds = database.getTagDao().profileIds(conversation.profileCollectionId)
        val body = ConversationPropertiesBody(
            type = "personal",
            members = profileIds
        )
        val response = service.createConversation(body) ?: return null
        storeConversationsResponse(
            conversations = listOf(response.conversation),
            removeConversationsNotListed = false,
            profileCollectionId = conversation.profileCollectionId,
            refreshProfiles = false
        )
        return database.getStatsDao().findConversationById(response.conversation.id)
    }

    /**
     * Pages backwards from until; an empty page returns without touching the database, and the
     * new-messages flag is passed as false.
     */
    suspend fun loadOlderConversationMessages(
        conversation: ConversationEntity,
        until: Long?,
        limit: Int
    ) {
        val response = service.getMessages(
            id = conversation.id,
            until = until,
            limit = limit
        ) ?: return
        if (response.messages.isEmpty()) return
        storeConversationMessages(
            conversation = conversation,
            messages = response.messages,
            clearNewMessagesFlag = false
        )
    }

    suspend fun openSocketConnection() {
        // Currently a no-op: no socket connection is opened here.
    }

    /**
     * Fetches the newest page (since=null) and stores it with clearNewMessagesFlag=true; an empty
     * page ends the call before any write.
     */
    suspend fun refreshConversationMessages(conversation: ConversationEntity, limit: Int) {
        val response = service.getMessages(
            id = conversation.id,
            since = null,
            limit = limit
        ) ?: return
        if (response.messages.isEmpty()) return
        storeConversationMessages(
            conversation = conversation,
            messages = response.messages,
            clearNewMessagesFlag = true
        )
        // Recomputes the date from what is stored now: stored 100 and newest 120 writes 120, while
        // an equal date skips the update.
        val newestMessage = database.getAlertDao().latestMessage(
            conversationId = conversation.id
        )
        if (newestMessage?.cdate != conversation.latestMessageDate) {
            database.getStatsDao().updateConversation(
                conversation.copy(
                    latestMessageDate = newestMessage?.cdate
                )
            )
        }
    }

    /**
     * The full refresh's step: fetches the newest page (up to [limit] messages) of every stored
     * conversation.
     */
    suspend fun refreshConversationMessages(limit: Int = 20) {
        // Conversations are handled one after another, so N stored conversations mean N sequential
        // requests.
        database.getStatsDao().allConversations().forEach { refreshConversationMessages(it, limit) }
    }

    suspend fun refreshConversationProfiles(conversationProfiles: Map<Long, List<String>>) {
        // The since value is read under the "conversation_members" key and is not written by this
        // method.
        val since = database.getSettingsDao().lastUpdate("conversation_members")
        // Example: {1:[a,b], 2:[b,c]} with a already stored gives missingProfiles [b,c]; distinct
        // after the filter keeps b from being requested twice.
        val allProfileIds = conversationProfiles.entries.flatMap { it.value }
        // Only request profiles that are not stored yet
        val missingProfiles = allProfileIds.filter { profileId ->
            !database.getTagDao().hasProfile(profileId)
        }.distinct()
        val body = ConversationProfilesRequestBody(
            since,
            missingProfiles
        )
        // The request is sent even when no profile is missing, since the since date is part of the
        // body; the result is stored only when the response has a non-null deleted field.
        try {
            val response = service.getConversationProfiles(body)
            if (response?.deleted != null) {
                database.withTransaction {
                    database.getTagDao().storeProfiles(response, missingProfiles, conversationProfiles)
                }
            }
        } catch (e: Throwable) {
            // Failures are logged and swallowed, so callers such as storeConversationsResponse and
            // storeMessage continue after a failed profile refresh.
            Log.e("MessengerClient", "Error loading conversation profiles", e)
        }
    }

    /**
     * Classifies by id against the messages stored once at the start: stored {m1,m2} and incoming
     * {m2,m3} gives new [m3] and existing [m2]; m2 is kept as changed only when no stored message
     * reports the same contents via areContentsTheSame.
     */
    suspend fun storeConversationMessages(
        conversation: ConversationEntity,
        messages: List<Message>,
        clearNewMessagesFlag: Boolean
    ) {
        val storedMessages = database.getAlertDao().messagesFor(
            conversationId = conversation.id
        )
        val existingMessageResponses = mutableListOf<Message>()
        val newMessageResponses = mutableListOf<Message>()
        for (message in messages) {
            if (storedMessages.any { it.id == message.id }) {
                existingMessageResponses.add(message)
            } else {
                newMessageResponses.add(message)
            }
        }
        val newChatMessages = newMessageResponses.map {
            ChatMessage.fromResponse(it, conversation.id)
        }
        val existingChatMessages = existingMessageResponses.map {
            ChatMessage.fromResponse(it, conversation.id)
        }
        val changedMessages = existingChatMessages.filter { message ->
            storedMessages.none { it.areContentsTheSame(message) }
        }
        // New and changed messages are written in one transaction so readers never see only half
        // of a batch.
        database.withTransaction {
            database.getAlertDao().storeChatMessages(
                newMessages = newChatMessages,
                changedMessages = changedMessages,
                clearNewMessagesFlag = clearNewMessagesFlag
            )
        }
    }

    suspend fun storeConversationsResponse(
        conversations: List<Conversation>,
        removeConversationsNotListed: Boolean,
        profileCollectionId: Long?,
        refreshProfiles: Boolean
    ) {
        // newMessages gathers each conversation's last message and conversationProfiles maps
        // collection id to member ids; both are filled as side effects of the map below.
        val newMessages = mutableListOf<ChatMessage>()
        val conversationProfiles = mutableMapOf<Long, List<String>>()
        val oldConversations = database.getStatsDao().allConversations()
        val newConversations = conversations.map { conversation ->
            val lastMessage = conversation.lastMessage
            if (lastMessage != null) {
                newMessages.add(ChatMessage.fromResponse(lastMessage, conversation.id))
            }
            val oldConversation = oldConversations.find { it.id == conversation.id }
            // Without a known collection a new one for the conversation members is created
            val collectionId = profileCollectionId
                ?: oldConversation?.profileCollectionId
                ?: database.getSettingsDao().insertProfileCollection(
                    ProfileCollection(type = ProfileCollectionType.CONVERSATION_MEMBERS)
                )
            // Keyed by collection, so when several conversations share one collection id the last
            // one's members replace earlier lists.
            conversationProfiles[collectionId] = conversation.members
            // Keep the later of the stored date and the date of the received last message
            val storedLatestMessageDate = oldConversation?.latestMessageDate
            val lastMessageDate = conversation.lastMessage?.cdate
            val latestMessageDate = if (storedLatestMessageDate != null &&
                (lastMessageDate == null || storedLatestMessageDate > lastMessageDate)
            ) {
                storedLatestMessageDate
            } else {
                lastMessageDate
            }
            // An unknown or missing type label falls back to GROUP.
            val type = ConversationType.values().firstOrNull { it.label == conversation.type }
                ?: ConversationType.GROUP
            ConversationEntity(
                id = conversation.id,
                type = type,
                cdate = conversation.cdate,
                mdate = conversation.mdate ?: conversation.cdate,
                latestMessageDate = latestMessageDate,
                lastSeenMsgDate = conversation.lastSeenMsgDate,
                numberOfNewMessages = conversation.numNewMessages ?: 0,
                properties = conversation.properties?.deepCopy()?.toJsonMapString(),
                profileCollectionId = collectionId
            )
        }
        // first holds ids absent from the stored list and second holds ids already stored, whether
        // or not any field differs.
        val (addedConversations, changedConversations) = newConversations.partition { conversation ->
            oldConversations.none { it.id == conversation.id }
        }
        database.withTransaction {
            database.getStatsDao().storeConversations(
                addedConversations = addedConversations,
                changedConversations = changedConversations,
                newMessages = newMessages,
                removeConversationsNotListed = removeConversationsNotListed
            )
        }
        // Profiles are fetched only after the conversation transaction has committed, so the
        // collection ids they refer to are already stored.
        if (refreshProfiles) {
            refreshConversationProfiles(conversationProfiles)
        }
    }

    /**
     * Already stored messages end the call at once; a null conversationId or fromId stores
     * nothing.
     */
    suspend fun storeMessage(message: Message) {
        val dao = database.getAlertDao()
        if (dao.hasMessage(message.id)) return
        coroutineScope {
            val conversationId = message.conversationId ?: return@coroutineScope
            try {
                // A message for an unknown conversation refreshes the whole list instead
                if (!database.getStatsDao().hasConversation(conversationId)) {
                    refreshConversations()
                    return@coroutineScope
                }
                val conversation = database.getStatsDao().findConversationById(conversationId)
                    ?: return@coroutineScope
                val from = message.fromId ?: return@coroutineScope
                // An unknown sender is fetched with this conversation's collection; a known sender
                // who is not yet a member gets a membership row.
                if (!database.getTagDao().hasProfile(from)) {
                    refreshConversationProfiles(mapOf(conversation.profileCollectionId to listOf(from)))
                } else if (!database.getTagDao().isMember(from, conversation.profileCollectionId)) {
                    database.getReadDao().createProfileCollectionMembership(
                        ProfileCollectionMembership(
                            collectionId = conversation.profileCollectionId,
                            uid = from
                        )
                    )
                }
                // Checked again because the profile refresh suspends and another call may have
                // stored the same message meanwhile.
                if (dao.hasMessage(message.id)) {
                    return@coroutineScope
                }
                storeConversationMessages(
                    conversation = conversation,
                    messages = listOf(message),
                    clearNewMessagesFlag = false
                )
                // The counter rises only when the newest date changes, so a late, older message
                // does not increment it; a stored count of -1 becomes 1 and 3 becomes 4.
                val newestMessage = dao.latestMessage(conversation.id)
                val latestMessageDate = newestMessage?.cdate
                if (latestMessageDate != conversation.latestMessageDate) {
                    database.getStatsDao().updateConversation(
                        conversation.copy(
                            latestMessageDate = latestMessageDate,
                            numberOfNewMessages = max(conversation.numberOfNewMessages, 0) + 1
                        )
                    )
                }
            } catch (t: Throwable) {
                Log.e("MessengerClient", "Error storing message", t)
            }
        }
    }

    /**
     * Runs blocks one at a time in arrival order under the shared mutex.
     */
    suspend fun locked(block: suspend () -> Unit) {
        mutex.withLock {
            block.invoke()
        }
    }

    suspend fun refreshConversations() {
        locked {
            withContext(Dispatchers.IO) {
                try {
                    // A null or empty list stores nothing, so an empty response cannot remove
                    // every stored conversation through removeConversationsNotListed=true.
                    val conversations = service.getConversations(sinceDate = null)?.conversations
                    if (!conversations.isNullOrEmpty()) {
                        storeConversationsResponse(
                            conversations = conversations,
                            removeConversationsNotListed = true,
                            profileCollectionId = null,
                            refreshProfiles = true
                        )
                    }
                } catch (t: Throwable) {
                    Log.e("MessengerClient", "Error loading conversations", t)
                }
            }
        }
    }

    /**
     * Only sends the removal; the response is ignored and no local rows are changed here.
     */
    suspend fun removeConversationMembers(profiles: List<String>, conversation: ConversationEntity) {
        val body = ConversationMembersBody("remove", profiles)
        service.updateConversationMembers(conversation.id, body)
    }

    /** The messenger service, as the group editor names it. */
    val api: MessengerApi
        get() = service

    /** Sends a group's new name and image and stores them (see ConversationPropertiesUpdater). */
    suspend fun updateProperties(conversation: ConversationEntity, properties: ConversationProperties): Unit? =
        ConversationPropertiesUpdater(this, conversation, properties).update()

    /** Removes members from a group conversation (the current user leaves it with his own id). */
    suspend fun removeMembers(profiles: List<String>, conversation: ConversationEntity) =
        removeConversationMembers(profiles, conversation)

    /**
     * Stores a message as pending and schedules its POST_MESSAGE work (see
     * MessengerWorker.enqueueMessagePost).
     */
    suspend fun saveMessageAndScheduleWorker(
        message: String,
        conversationId: String,
        senderId: String,
        context: android.content.Context
    ) = app.reporter.worker.MessengerWorker.enqueueMessagePost(message, conversationId, senderId, context)

    /**
     * Inner class, so each instance is tied to one client; primaryCache and secondaryCache receive
     * this Internals object while queue and worker receive the enclosing client, and each is built
     * on first access.
     */
    inner class Internals {

        val primaryCache: io.socket.emitter.Emitter.Listener by lazy {
            ChannelCache(this)
        }

        val secondaryCache: io.socket.emitter.Emitter.Listener by lazy {
            SelectionHandler(this)
        }

        val queue: io.socket.emitter.Emitter.Listener by lazy {
            ChannelClientFactory(this@MessengerClient)
        }

        val worker: io.socket.emitter.Emitter.Listener by lazy {
            EventClientFactory(this@MessengerClient)
        }

        var ready = AtomicBoolean(true)
    }
}
