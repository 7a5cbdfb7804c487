package app.channel.messenger

/**
 * The list cell of a personal conversation (a group one is a GroupConversationItem).
 */
typealias IndividualConversationItem = app.conversation.item.ConversationItem
