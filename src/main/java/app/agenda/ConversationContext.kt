package app.agenda

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.sqlite.db.SimpleSQLiteQuery
import app.channel.model.Conversation2
import app.channel.model.ConversationType
import app.channel.model.Profile2
import app.data.converter.CodeEnumConverter
import app.data.converter.DateConverter
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Context of one messenger conversation. Its live values follow the stored `Conversation` row,
 * the members of the conversation's profile collection and its newest message. A draft
 * conversation that is not stored yet keeps the values it was created with.
 */
class ConversationContext(
    /** The conversation; a draft is replaced by the stored one once it is created. */
    @JvmField var conversation: Conversation2,
    parent: ViewContext
) : ViewContext(parent) {

    /** Set when a view model has taken this context over. */
    @JvmField var ownedByViewModel: Boolean = false

    /** The stored conversation, or [conversation] while none is stored. */
    @JvmField val conversationLive: LiveData<Conversation2> =
        database.invalidationTracker.createLiveData(arrayOf("Conversation"), false) {
            readConversation(conversation.id) ?: conversation
        }

    /** The latest known state of the conversation. */
    val reference: Conversation2
        get() = conversationLive.value ?: conversation

    /** The profiles in the conversation's member collection. */
    val participants: LiveData<List<Profile2>> =
        database.invalidationTracker.createLiveData(arrayOf("Profile", "CollectionProfiles"), false) {
            readParticipants(conversation.profileCollectionId)
        }

    /** The conversation's name (see collectName), following changes to its properties. */
    @JvmField val headline: LiveData<String?> = conversationLive.switchMap { current ->
        liveData<String?> { collectName(parseProperties(current.properties), Names()) }
    }

    /** The conversation's image (see collectImage), following changes to its properties. */
    val image: LiveData<String?> = conversationLive.switchMap { current ->
        liveData<String?> { collectImage(parseProperties(current.properties), Images()) }
    }

    /** The headline for bars; empty while there is no name. */
    val title: LiveData<String> = headline.map { it ?: "" }

    /**
     * For a group, its members' names (see NameJoiner); a personal conversation has no subtitle
     * and gives "".
     */
    override val subtitle: LiveData<String> = participants.map { profiles ->
        if (reference.type == ConversationType.GROUP) NameJoiner().apply(profiles) else ""
    }

    /** The text of the newest stored message, or null when there is none. */
    @JvmField val latestMessageText: LiveData<String?> =
        database.invalidationTracker.createLiveData(arrayOf("Message"), false) {
            readLatestMessageText(conversation.id)
        }

    override val source: ContextParcelable
        get() = ContextParcelable(ContextType.CONVERSATION, conversation, parent?.source, shouldHideTabBar)

    /** True for a draft conversation that exists only on the device. */
    fun isLocal(): Boolean = conversation.id == Conversation2.DRAFT_CONVERSATION_ID

    /** Names the conversation for collectName. */
    inner class Names {
        val outer: ConversationContext get() = this@ConversationContext
    }

    /** Names the conversation for collectImage. */
    inner class Images {
        val outer: ConversationContext get() = this@ConversationContext
    }

    private fun readConversation(id: String): Conversation2? =
        database.query(SimpleSQLiteQuery("SELECT * FROM Conversation WHERE id = ?", arrayOf<Any?>(id))).use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            Conversation2(
                id = cursor.getString(cursor.getColumnIndexOrThrow("id")),
                type = CodeEnumConverter.fromCode(cursor.getString(cursor.getColumnIndexOrThrow("type")))
                    ?: ConversationType.GROUP,
                cdate = DateConverter.parseDate(cursor.stringOrNull("cdate")),
                mdate = DateConverter.parseDate(cursor.stringOrNull("mdate")),
                latestMessageDate = DateConverter.parseDate(cursor.stringOrNull("latestMessageDate")),
                lastSeenMsgDate = DateConverter.parseDate(cursor.stringOrNull("lastSeenMsgDate")),
                numberOfNewMessages = cursor.getInt(cursor.getColumnIndexOrThrow("numberOfNewMessages")),
                properties = cursor.stringOrNull("properties"),
                profileCollectionId = cursor.getLong(cursor.getColumnIndexOrThrow("profileCollectionId")),
                isRemovedByUser = cursor.getInt(cursor.getColumnIndexOrThrow("isRemovedByUser")) != 0
            )
        }

    private fun readParticipants(collectionId: Long): List<Profile2> =
        database.query(
            SimpleSQLiteQuery(
                "SELECT Profile.* FROM Profile INNER JOIN CollectionProfiles ON Profile.uid = CollectionProfiles.profileId WHERE CollectionProfiles.collectionId = ?",
                arrayOf<Any?>(collectionId)
            )
        ).use { cursor ->
            val profiles = ArrayList<Profile2>(cursor.count)
            while (cursor.moveToNext()) {
                profiles.add(
                    Profile2(
                        cursor.getString(cursor.getColumnIndexOrThrow("uid")),
                        cursor.stringOrNull("fullName"),
                        cursor.stringOrNull("firstName"),
                        cursor.stringOrNull("middleName"),
                        cursor.stringOrNull("lastName"),
                        cursor.stringOrNull("prefix"),
                        cursor.stringOrNull("jobTitle"),
                        cursor.stringOrNull("company"),
                        cursor.stringOrNull("department"),
                        cursor.stringOrNull("picture"),
                        cursor.stringOrNull("phone"),
                        cursor.stringOrNull("email"),
                        cursor.intOrNull("sort"),
                        cursor.intOrNull("sortInitial"),
                        cursor.stringOrNull("content"),
                        cursor.longOrNull("lastUpdated")
                    )
                )
            }
            profiles
        }

    private fun readLatestMessageText(conversationId: String): String? =
        database.query(
            SimpleSQLiteQuery(
                "SELECT message FROM Message WHERE conversationId = ? ORDER BY cdate DESC LIMIT 1",
                arrayOf<Any?>(conversationId)
            )
        ).use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null }

    private companion object {
        val propertiesAdapter by lazy {
            Moshi.Builder().build().adapter<Map<String, Any?>>(
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            )
        }

        /** The properties JSON as a map; unreadable or missing properties give null. */
        fun parseProperties(properties: String?): Map<String, Any?>? =
            properties?.let {
                try {
                    propertiesAdapter.fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }

        fun Cursor.stringOrNull(column: String): String? =
            getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

        fun Cursor.intOrNull(column: String): Int? =
            getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }

        fun Cursor.longOrNull(column: String): Long? =
            getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
    }

    /** The conversation this context switched to, published when a draft is created. */
    @JvmField val conversationUpdates = androidx.lifecycle.MutableLiveData<Conversation2>()
}
