package app.channel.dao

import app.core.MessageWithSender
import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.channel.dao.extra.ConnectionRepository
import app.channel.dao.extra.ConnectionRepositoryImpl
import app.channel.model.ChannelKind
import app.channel.model.ChatMessage
import app.channel.model.Conversation2
import app.channel.model.ConversationType
import app.channel.model.Profile2
import app.channel.model.ProfileCollection
import app.channel.model.ProfileCollectionRef
import app.data.converter.CategoryConverter
import app.data.converter.CodeEnumConverter
import app.data.converter.DateConverter
import app.data.converter.KindConverter
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import java.util.UUID

/*
 * The Conversation and Message queries the messenger client runs, on the DAOs CoreDatabase hands
 * out for those tables (getStatsDao: Conversation, getAlertDao: Message). Values are bound as
 * parameters; dates are stored in DateConverter's text form.
 */

private val ContentProvider.db: RoomDatabase get() = (this as ContentStore).__db
private val SyncDao.db: RoomDatabase get() = (this as MessageDao_Impl).__db

/** Writes in a Room transaction, so that its end tells the observers of the table (the shown lists). */
private fun RoomDatabase.write(sql: String, vararg args: Any?) {
    runInTransaction { openHelper.writableDatabase.execSQL(sql, args) }
}

private fun <T> RoomDatabase.read(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> {
    query(sql, args).use { cursor ->
        val rows = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) rows.add(row(cursor))
        return rows
    }
}

private fun Cursor.string(column: String): String? =
    getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

private fun Cursor.date(column: String) = DateConverter.parseDate(string(column))

private fun Cursor.toConversation() = Conversation2(
    id = string("id")!!,
    type = CodeEnumConverter.fromCode(string("type")),
    cdate = date("cdate"),
    mdate = date("mdate"),
    latestMessageDate = date("latestMessageDate"),
    lastSeenMsgDate = date("lastSeenMsgDate"),
    numberOfNewMessages = getInt(getColumnIndexOrThrow("numberOfNewMessages")),
    properties = string("properties"),
    profileCollectionId = getLong(getColumnIndexOrThrow("profileCollectionId")),
    isRemovedByUser = getInt(getColumnIndexOrThrow("isRemovedByUser")) != 0
)

private fun Cursor.toChatMessage() = ChatMessage(
    id = string("id")!!,
    conversationId = string("conversationId")!!,
    fromId = string("fromId"),
    type = CategoryConverter.fromCode(string("type")),
    cdate = date("cdate"),
    message = string("message"),
    meta = string("meta"),
    attachments = string("attachments"),
    status = getInt(getColumnIndexOrThrow("status")),
    workUUID = string("workUUID")?.let { UUID.fromString(it) }
)

private fun conversationValues(c: Conversation2): Array<Any?> = arrayOf(
    c.id, c.type.label, DateConverter.formatDate(c.cdate), DateConverter.formatDate(c.mdate),
    DateConverter.formatDate(c.latestMessageDate), DateConverter.formatDate(c.lastSeenMsgDate),
    c.numberOfNewMessages, c.properties, c.profileCollectionId, if (c.isRemovedByUser) 1 else 0
)

private fun messageValues(m: ChatMessage): Array<Any?> = arrayOf(
    m.id, m.conversationId, m.fromId, m.type.code, DateConverter.formatDate(m.cdate), m.message,
    m.meta, m.attachments, m.status, m.workUUID?.toString()
)

fun ContentProvider.findConversationById(id: String): Conversation2? =
    db.read("SELECT * FROM Conversation WHERE id = ?", id) { it.toConversation() }.firstOrNull()

fun ContentProvider.hasConversation(id: String): Boolean =
    db.read("SELECT 1 FROM Conversation WHERE id = ?", id) { true }.isNotEmpty()

fun ContentProvider.allConversations(): List<Conversation2> =
    db.read("SELECT * FROM Conversation") { it.toConversation() }

fun ContentProvider.insertConversation(conversation: Conversation2) {
    db.write(
        "INSERT OR REPLACE INTO Conversation (id, type, cdate, mdate, latestMessageDate, lastSeenMsgDate, " +
            "numberOfNewMessages, properties, profileCollectionId, isRemovedByUser) VALUES (?,?,?,?,?,?,?,?,?,?)",
        *conversationValues(conversation)
    )
}

fun ContentProvider.updateConversation(conversation: Conversation2) {
    db.write(
        "UPDATE Conversation SET id = ?, type = ?, cdate = ?, mdate = ?, latestMessageDate = ?, " +
            "lastSeenMsgDate = ?, numberOfNewMessages = ?, properties = ?, profileCollectionId = ?, " +
            "isRemovedByUser = ? WHERE id = ?",
        *conversationValues(conversation), conversation.id
    )
}

/**
 * Writes a received conversation list: added ones are inserted, changed ones updated, their last
 * messages stored; with [removeConversationsNotListed] every other stored conversation is deleted.
 */
fun ContentProvider.storeConversations(
    addedConversations: List<Conversation2>,
    changedConversations: List<Conversation2>,
    newMessages: List<ChatMessage>,
    removeConversationsNotListed: Boolean
) {
    if (removeConversationsNotListed) {
        val listed = (addedConversations + changedConversations).map { it.id }.toSet()
        allConversations().filter { it.id !in listed }.forEach {
            db.write("DELETE FROM Conversation WHERE id = ?", it.id)
        }
    }
    addedConversations.forEach { insertConversation(it) }
    changedConversations.forEach { updateConversation(it) }
    newMessages.forEach {
        db.write(
            "INSERT OR IGNORE INTO Message (id, conversationId, fromId, type, cdate, message, meta, " +
                "attachments, status, workUUID) VALUES (?,?,?,?,?,?,?,?,?,?)",
            *messageValues(it)
        )
    }
}

fun SyncDao.deleteWork(workUUID: String) {
    db.write("DELETE FROM Message WHERE workUUID = ?", workUUID)
}

fun SyncDao.insertMessages(messages: List<ChatMessage>) {
    messages.forEach {
        db.write(
            "INSERT OR REPLACE INTO Message (id, conversationId, fromId, type, cdate, message, meta, " +
                "attachments, status, workUUID) VALUES (?,?,?,?,?,?,?,?,?,?)",
            *messageValues(it)
        )
    }
}

fun SyncDao.hasMessage(id: String): Boolean =
    db.read("SELECT 1 FROM Message WHERE id = ?", id) { true }.isNotEmpty()

fun SyncDao.messagesFor(conversationId: String): List<ChatMessage> =
    db.read("SELECT * FROM Message WHERE conversationId = ? ORDER BY cdate", conversationId) { it.toChatMessage() }

fun SyncDao.latestMessage(conversationId: String): ChatMessage? =
    db.read(
        "SELECT * FROM Message WHERE conversationId = ? ORDER BY cdate DESC LIMIT 1", conversationId
    ) { it.toChatMessage() }.firstOrNull()

/**
 * Stores new and changed messages; [clearNewMessagesFlag] marks the conversation's messages as seen
 * by resetting its new-message count.
 */
fun SyncDao.storeChatMessages(
    newMessages: List<ChatMessage>,
    changedMessages: List<ChatMessage>,
    clearNewMessagesFlag: Boolean
) {
    insertMessages(newMessages + changedMessages)
    if (clearNewMessagesFlag) {
        (newMessages + changedMessages).map { it.conversationId }.distinct().forEach {
            db.write("UPDATE Conversation SET numberOfNewMessages = ? WHERE id = ?", 0, it)
        }
    }
}

fun CollectionDataSource.profileIds(collectionId: Long): List<String> = getUidsByCollection(collectionId)

fun CollectionDataSource.hasProfile(uid: String): Boolean = getProfileByUid(uid) != null

fun CollectionDataSource.isMember(uid: String, collectionId: Long): Boolean =
    uid in getUidsByCollection(collectionId)

/**
 * Stores the profiles of a conversation-members response and links each conversation collection to
 * its members; profiles listed as deleted are removed from the collections.
 */
fun CollectionDataSource.storeProfiles(
    response: ProfilesResponse,
    requestedProfiles: List<String>,
    conversationProfiles: Map<Long, List<String>>
) {
    val db = (this as ProfileDaoImpl).__db
    val lastUpdate = response.modificationDate ?: response.now
    val profiles = response.profiles?.map { Profile2.fromJson(it, lastUpdate) } ?: emptyList()
    val known = getProfilesByUids(profiles.map { it.uid }).map { it.uid }.toSet()
    insertProfiles(profiles.filter { it.uid !in known })
    updateProfiles(profiles.filter { it.uid in known })
    val stored = getProfilesByUids(conversationProfiles.values.flatten().distinct()).map { it.uid }.toSet()
    conversationProfiles.forEach { (collectionId, uids) ->
        uids.filter { it in stored }.forEach {
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR IGNORE INTO CollectionProfiles (collectionId, profileId) VALUES (?, ?)",
                arrayOf<Any?>(collectionId, it)
            )
        }
    }
    response.deleted?.forEach {
        db.openHelper.writableDatabase.execSQL("DELETE FROM CollectionProfiles WHERE profileId = ?", arrayOf<Any?>(it))
    }
}

/** The newest update time of the profile collections of the given kind code, or null. */
fun ProfileDao.lastUpdate(kind: String): Long? {
    val code = ChannelKind.values().firstOrNull { it.code == kind || it.name.equals(kind, true) }
        ?.let { KindConverter.toCode(it) } ?: kind
    val db = (this as ProfileDaoImpl2).__db
    return db.read("SELECT MAX(lastUpdated) AS last FROM ProfileCollection WHERE type = ?", code) {
        it.getColumnIndexOrThrow("last").let { i -> if (it.isNull(i)) null else it.getLong(i) }
    }.firstOrNull()
}

fun ProfileDao.insertProfileCollection(collection: ProfileCollection): Long = insertCollection(collection)

fun ConnectionRepository.createProfileCollectionMembership(ref: ProfileCollectionRef) {
    save(ref)
}

/* Names the messenger screens read (MessengerViewModel, ConversationViewModel, ...). */

fun ContentProvider.update(conversation: Conversation2) = updateConversation(conversation)

fun ContentProvider.update(conversations: List<Conversation2>) = conversations.forEach { updateConversation(it) }

/** The personal conversations, read on the calling thread. */
fun ContentProvider.listPersonalConversationsSync(): List<Conversation2> =
    db.read("SELECT * FROM Conversation WHERE type = ?", ConversationType.PERSONAL.label) { it.toConversation() }

/** The conversation with the newest message, following the table; its value is null while none is stored. */
@Suppress("UNCHECKED_CAST")
fun ContentProvider.queryLatest(): LiveData<Conversation2> =
    db.invalidationTracker.createLiveData<Conversation2?>(arrayOf("Conversation"), false) {
        db.read(
            "SELECT * FROM Conversation WHERE isRemovedByUser = 0 ORDER BY latestMessageDate DESC LIMIT 1"
        ) { it.toConversation() }.firstOrNull()
    } as LiveData<Conversation2>

/** The conversations the user has not removed, newest message first, as pages. */
fun ContentProvider.queryAllConversations(): DataSource.Factory<Int, Conversation2> =
    pages(db, "Conversation", "SELECT * FROM Conversation WHERE isRemovedByUser = 0 ORDER BY latestMessageDate DESC") {
        it.toConversation()
    }

/** The messages of a conversation, newest first, each with its sender's stored profile, as pages. */
fun SyncDao.getMessages(conversationId: String): DataSource.Factory<Int, MessageWithSender> {
    val profiles = ProfileDaoImpl(db)
    return pages(db, "Message", "SELECT * FROM Message WHERE conversationId = ? ORDER BY cdate DESC", conversationId) {
        it.toChatMessage().let { message -> MessageWithSender(message, message.fromId?.let(profiles::getProfileByUid)) }
    }
}

/** The newest message of a conversation, following the table. */
fun SyncDao.getLastMessage(conversationId: String): LiveData<ChatMessage?> =
    db.invalidationTracker.createLiveData(arrayOf("Message"), false) { latestMessage(conversationId) }

fun CollectionDataSource.isProfileInCollection(uid: String?, collectionId: Long): Boolean =
    uid != null && isMember(uid, collectionId)

fun CollectionDataSource.getProfile(uid: String?): Profile2? = uid?.let { getProfileByUid(it) }

private fun <T : Any> pages(
    db: RoomDatabase,
    table: String,
    sql: String,
    vararg args: String,
    row: (Cursor) -> T
): DataSource.Factory<Int, T> = object : DataSource.Factory<Int, T>() {
    override fun create(): DataSource<Int, T> {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> query.bindString(i + 1, arg) }
        return object : LimitOffsetDataSource<T>(db, query, false, table) {
            override fun convertRows(cursor: Cursor): List<T> {
                val rows = ArrayList<T>(cursor.count)
                while (cursor.moveToNext()) rows.add(row(cursor))
                return rows
            }
        }
    }
}
