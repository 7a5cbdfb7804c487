package app.messenger

import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.MessagesResponse

/**
 * One page of a conversation's messages as the messenger client asks for it: the newest ones
 * after [since], or the older ones before [until]; at most [limit].
 */
internal suspend fun MessengerApi.getMessages(
    id: String,
    since: Long? = null,
    until: Long? = null,
    limit: Int
): MessagesResponse = getMessages(id, since, until, limit)

/**
 * Adds or removes members (body.action "add" or "remove") through the members endpoint.
 */
suspend fun MessengerApi.updateConversationMembers(id: String, body: ConversationMembersBody): String =
    addConversationMembers(id, body)
