package app.channel.model

/**
 * Kind of a system message, the "type" in its meta JSON. Unknown codes give no MetaType, and the
 * message shows the meta's "text".
 */
enum class MetaType(val code: String) {
    MEMBER_ADDED("memberAdded"),
    MEMBER_REMOVED_FROM_GROUP("memberRemoved"),
    GROUP_NAME_CHANGE("groupNameChange"),
    GROUP_IMAGE_CHANGE("groupImageChange");
}
