/*
 * Lists named icons and turns each into drawables through IconRef. The resource name is "icon_"
 * plus the icon's name, with "_selected" appended for the selected variant. stateDrawable combines
 * the normal drawable with the selected one when that one loads, so a view shows the selected
 * image in the selected state and the normal one otherwise.
 */
package app.core.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

enum class Icon(@JvmField val iconName: String) {
    FILTER("filter"),
    INFO("info"),
    EDIT("edit"),
    LOGOUT("logout"),
    MENU("menu"),
    NOTIFICATIONS("notifications"),
    PREFERENCES("preferences"),
    SETTINGS("settings"),
    USER("user"),
    HOME("home"),
    PLUGIN("plugin"),
    WORLD("world"),
    REFRESH("refresh"),
    SEARCH("search"),
    SHARE("share"),
    ADD_TO_BOOKMARKS("addToBookmarks"),
    BOOKMARKS("bookmarks"),
    CLOSE("close"),
    WIZARD("wizard"),
    ARROW_UP("arrowUp"),
    ARROW_DOWN("arrowDown"),
    ARROW_LEFT("arrowLeft"),
    ARROW_RIGHT("arrowRight"),
    ARROW_UP_FILLED("arrowUpFilled"),
    ARROW_DOWN_FILLED("arrowDownFilled"),
    ARROW_LEFT_FILLED("arrowLeftFilled"),
    ARROW_RIGHT_FILLED("arrowRightFilled"),
    PDF("pdf"),
    POWERPOINT("powerpoint"),
    WORD("word"),
    EXCEL("excel"),
    MORE("more"),
    ACCOUNTS("accounts"),
    NEW_FILE("newFile"),
    VIDEO("video"),
    LIKE("like"),
    COMMENTS("comments"),
    SEND("send"),
    UPDATE("update"),
    NEW_CONVERSATION("new_conversation"),
    MESSENGER("messenger"),
    ADD_IMAGE("add_image"),
    SAVE("save"),
    DROP_RIGHT_ARROW("dropRightArrow"),
    CLOCK("clock"),
    LOCATION("location"),
    CALENDAR("calendar"),
    SPEAKER("speaker"),
    MAGAZINE("magazine"),
    SOCIAL_WALL("socialWall"),
    OBVAVEX("obvaVex"),
    CALL("call"),
    SMS("sms"),
    MAIL("mail"),
    PLUS("plus"),
    MAP("map"),
    RATING_STAR_ON("rating_star_on"),
    RATING_STAR_OFF("rating_star_off"),
    TOWER("tower"),
    HOURGLASS("hourglass"),
    TRASH("trash"),
    GROUP_CHAT("groupchat"),
    CHECKMARK_SELECTED("checkmarkSelected"),
    CAMERA("camera"),
    IN_APP_MESSAGE_SEND("inAppMessageSend"),
    TOOLS("tools"),
    SQUARES("squares"),
    REPLY("reply"),
    NEW_POST("new_post"),
    PROFILE_PICTURE("profilePicture"),
    ADD_TO_CONTACTS("addToContacts"),
    PHONE("phone"),
    WHATSAPP("whatsapp"),
    BIRTHDAYS("birthdays"),
    PLAY("play"),
    PAUSE("pause"),
    STOP("stop");

    companion object

    /**
     * Returns null instead of throwing when the selected variant can't be loaded, because any
     * Throwable from IconRef is caught. For EDIT, the name tried is icon_edit_selected.
     */
    fun loadSelectedIcon(context: Context): Drawable? {
        return try {
            IconRef("icon_${iconName}_selected").loadDrawable(context)
        } catch (_: Throwable) {
            null
        }
    }

    fun stateDrawable(context: Context): Drawable {
        val normalDrawable = loadDrawable(context)
        // Without a selected variant, the plain drawable is returned, not a StateListDrawable.
        val selectedDrawable = loadSelectedIcon(context) ?: return normalDrawable
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            // The empty state set matches every state, so it must be added after the selected
            // entry, because StateListDrawable uses the first entry that matches.
            addState(intArrayOf(), normalDrawable)
        }
    }

    fun loadDrawable(context: Context): Drawable {
        // Unlike loadSelectedIcon, a failed load is not caught here: a null result throws a
        // NullPointerException.
        return createIconRef().loadDrawable(context)!!
    }

    fun createIconRef(): IconRef {
        return IconRef("icon_$iconName")
    }
}
