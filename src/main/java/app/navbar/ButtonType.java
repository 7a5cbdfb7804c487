package app.navbar;

/**
 * The kinds of configured bar buttons, by the type code of their config entry (see BarButton2).
 * BarButton2.build picks the button by the constant's position, so the order is part of the
 * contract.
 */
public enum ButtonType {
    SETTINGS("settings"),
    OBVAVEX("obvaVex"),
    SEARCH("search"),
    BOOKMARKS("bookmarks"),
    WELCOME("welcome"),
    NOTIFICATIONS("notifications"),
    NEW_POST("newPost"),
    MESSENGER("messenger"),
    SOURCE_FILTER("sourceFilter"),
    EXPORT_CONTACT("exportContact"),
    CONVERSATION_SETTINGS("group_conversation_settings"),
    CONVERSATION("conversation_bar"),
    ARTICLE("article"),
    CHANNEL("channel"),
    LIKE("like");

    public final String code;

    ButtonType(String code) {
        this.code = code;
    }
}
