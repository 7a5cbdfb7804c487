package app.form.options

import app.table.TableKeyed

/**
 * The kind of table a basic table screen shows; the same values name the settings modules of the
 * remote config ("type" of a module, matched against [code]). Several settings modules open a
 * table of another name: those names are kept as aliases of the module they are opened from.
 */
enum class BasicTableType(val code: String) : TableKeyed {
    PLUGIN("plugin"),
    BOOKMARKS("bookmarks"),
    SEARCH("search"),
    PREFERENCES("preferences"),
    USER("user"),
    EDIT_USER_PROFILE("editUserProfile"),
    USER_ACCOUNT("userAccount"),
    OBVAVEX("obvavex"),
    LANGUAGE("language"),
    NOTIFICATIONS("notifications"),
    WIZARD("wizard"),
    CHANNEL("channel"),
    POLL("poll"),
    SURVEY("survey"),
    FIELD_TABLE("fieldTable"),
    ARTICLE("article"),
    VIEW_RAW_TEXT("viewRawText");

    override val key: String get() = code

    companion object {
        /** The preference options table of the PREFERENCES module. */
        @JvmField val HTTP_LIST = PREFERENCES
        /** The restart table of the WIZARD module. */
        @JvmField val RESTART_WIZARD = WIZARD
        /** The account table of the USER_ACCOUNT module, offering the logout. */
        @JvmField val LOGOUT_WIZARD = USER_ACCOUNT
        /** The notification settings table of the NOTIFICATIONS module. */
        @JvmField val NOTIFICATION_CENTER = NOTIFICATIONS
        /** The language table of the LANGUAGE module. */
        @JvmField val LANGUAGE_CHANGER = LANGUAGE
        /** The user profile module. */
        @JvmField val USER_PROFILE = USER
    }
}

/** Settings modules are basic table types: a module opens the table of its own type. */
typealias SettingsModuleType = BasicTableType
