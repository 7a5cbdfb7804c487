package app.channel.model

/**
 * The kind of a [ProfileCollection], stored in its `type` column by [code] (see
 * app.data.converter.KindConverter).
 */
enum class ChannelKind(@JvmField val code: String) {
    /** The main collection of all profiles. */
    DEFAULT("default"),

    /** The profiles the user has added as contacts. */
    CONNECTIONS("connections"),

    /** The profiles of the groups configured on a people-finder channel. */
    CHANNEL_BASED("channelBased"),

    /** The members of a messenger conversation. */
    CONVERSATION_MEMBERS("conversationMembers"),

    /** The profiles whose birthdays fall in the shown months. */
    BIRTHDAY_MONTHS("birthdayMonths"),

    /** The results of a profile search. */
    SEARCH_RESULTS("searchResults")
}
