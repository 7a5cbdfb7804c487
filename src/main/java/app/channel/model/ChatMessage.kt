/*
 * Stores one chat message as a Room row in the messages table, linked to a sender profile and a
 * conversation, and builds it from a messenger Message through the companion's fromJson. For
 * display, getMessageText returns user text as stored but composes system text from the meta JSON,
 * translated templates and profile lookups. The meta string is parsed once per instance into
 * metaJson, which getMessageText reads. Two helpers compare text, meta and attachments, one of
 * them skipping the id check when either message has a workUUID.
 */
package app.channel.model

import android.util.Log
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.SET_NULL
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.i18n.StringKey
import app.i18n.Translator
import app.json.parseRawJsonMap
import app.json.valueAt
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.messenger.json.Message
import java.util.Date
import java.util.UUID
import app.channel.dao.getProfile

/**
 * Immutable row model for the messaging UI.
 */
@Entity(
    tableName = "messages",
    foreignKeys = [
        ForeignKey(
            entity = Profile2::class,
            parentColumns = ["id"],
            childColumns = ["user_id"],
            onDelete = SET_NULL
        ),
        ForeignKey(entity = Conversation2::class, parentColumns = ["id"], childColumns = ["conversation_id"])
    ],
    indices = [
        Index("conversation_id"),
        Index("user_id")
    ]
)
data class ChatMessage(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "conversation_id") val conversationId: String,
    @ColumnInfo(name = "user_id") val fromId: String?, // from == NULL means 'from the system'
    val type: MessageType,
    @ColumnInfo(name = "created") val cdate: Date?,
    val message: String?,
    val meta: String? = null,
    val attachments: String? = null,
    val status: Int = 1,
    @Ignore val workUUID: UUID? = null
) {
    @Ignore
    private val metaJson = meta?.parseRawJsonMap()

    suspend fun getMessageText(database: CoreDatabase, localize: Translator, profile: Profile2?): String? {
        if (type == MessageType.USER) {
            return message
        }
        // only system messages reach this point

        val fullName = profile?.fullName ?: fromId

        // Null when meta has no "type" or its code matches no MetaType, which sends control to the
        // else branch that shows meta "text".
        val metaType = metaJson?.valueAt("type")?.getAs<String>()?.let { metaStr ->
            MetaType.values().find { it.code == metaStr }
        }

        return when (metaType) {
            MetaType.MEMBER_ADDED, MetaType.MEMBER_REMOVED_FROM_GROUP ->
                when (val userId = metaJson?.valueAt("uid")?.getAs<String>(true)) {
                    // A missing or empty uid logs a warning and yields no text.
                    null, "" -> {
                        Log.w("Message", "found a memberAdded systemMessage, but we don't know this person...")
                        null
                    }

                    // When the affected uid is the sender itself, the message reads as the sender
                    // leaving, with only the sender's name filled in.
                    fromId -> {
                        fullName?.let { localize.getText(StringKey.MESSAGING_USER_LEFT_GROUP).replaceFirst("%@", it) }
                    }

                    else -> fullName?.let { userName ->
                        val userText = when (metaType) {
                            MetaType.MEMBER_ADDED -> localize.getText(StringKey.MESSAGING_MEMBER_ADDED_TO_GROUP)
                            else -> localize.getText(StringKey.MESSAGING_MEMBER_REMOVED_FROM_GROUP)
                        }
                        // Resolves the affected user's name, falling back to the raw uid. For
                        // example, with a template holding two %@, the first becomes the sender's
                        // name and the second the affected user's name.
                        val user = database.tagDao.getProfile(userId)
                        val fullName2 = user?.fullName ?: userId
                        userText.replaceFirst("%@", userName).replaceFirst("%@", fullName2)
                    }
                }

            MetaType.GROUP_NAME_CHANGE -> {
                when {
                    // Needs both a sender name and a "name" value in meta; either missing gives
                    // null.
                    fullName == null -> null
                    else -> metaJson?.valueAt("name")?.getAs<String>()?.let { metaText ->
                        localize.getText(StringKey.MESSAGING_GROUP_NAME_CHANGED)
                            .replaceFirst("%@", fullName).replaceFirst("%@", metaText)
                    }
                }
            }

            // Uses replace, not replaceFirst, so every %@ in this template gets the sender's name.
            MetaType.GROUP_IMAGE_CHANGE ->
                fullName?.let { localize.getText(StringKey.MESSAGING_GROUP_IMAGE_CHANGED).replace("%@", it) }

            else -> metaJson?.valueAt("text")?.getAs<String>()
        }
    }

    fun areCellContentsTheSame(other: ChatMessage): Boolean {
        // A workUUID on either side drops the id requirement, so only text, meta and attachments
        // must match.
        return ( id == other.id || workUUID != null || other.workUUID != null) &&
                message == other.message && meta == other.meta && attachments == other.attachments
    }

    fun areContentsTheSame(other: ChatMessage): Boolean {
        return id == other.id && message == other.message && meta == other.meta && attachments == other.attachments
    }

    override fun toString(): String {
        return "Message(id=$id, conversationId=$conversationId, fromId=$fromId, type=$type, cdate=$cdate, " +
                "message=$message, meta=$meta, attachments=$attachments, status=$status, workUUID=$workUUID)"
    }

    companion object {

        /** The name the messenger client converts a received message by. */
        fun fromResponse(messageJson: Message, conversationId: String): ChatMessage =
            fromJson(messageJson, conversationId)

        fun fromJson(messageJson: Message, conversationId: String): ChatMessage {
            val id = messageJson.id
            val from = messageJson.from
            // An unknown type code falls back on the sender: a null or blank sender gives SYSTEM,
            // otherwise USER.
            val type = MessageType.fromCode(messageJson.type) ?: when {
                from.isNullOrBlank() -> MessageType.SYSTEM
                else -> MessageType.USER
            }
            val cdate = messageJson.cdate
            val message = messageJson.message
            val meta = messageJson.meta
            // Maps the boolean flag to 1 or 0, matching the default status of 1.
            val status = if (messageJson.status) 1 else 0
            // Each attachment becomes a JSON map string, nulls are dropped and the rest are joined
            // by commas; a null list leaves attachments null.
            val attachments = messageJson.attachments
                ?.mapNotNull { UiHelpers.toJsonMapString(it) }
                ?.joinToString(",")
            return ChatMessage(id, conversationId, from, type, cdate, message, meta, attachments, status, null)
        }
    }
}
