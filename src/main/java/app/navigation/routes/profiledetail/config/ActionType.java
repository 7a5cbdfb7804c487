package app.navigation.routes.profiledetail.config;

/**
 * The contact actions of the profile detail's action row, by the code the style's actions list
 * uses. The order is fixed: the section adapter checks phone numbers for PHONE, e-mail addresses
 * for MAIL, phone numbers and the installed app for WHATSAPP, and messaging for MESSENGER.
 */
public enum ActionType {
    PHONE("phone"),
    MAIL("mail"),
    WHATSAPP("whatsapp"),
    MESSENGER("messenger");

    public final String code;

    ActionType(String code) {
        this.code = code;
    }
}
