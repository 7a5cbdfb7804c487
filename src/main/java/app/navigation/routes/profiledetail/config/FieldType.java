package app.navigation.routes.profiledetail.config;

/**
 * How a profile field is shown and edited. The order is fixed: the section adapter gives
 * TEXT_FIELD, DATE and SINGLE_SELECT a tappable value row, TEXT_AREA a plain row and
 * PROFILE_PICTURE no row. A custom field names its type by the wire name.
 */
public enum FieldType {
    TEXT_FIELD("textField"),
    TEXT_AREA("textArea"),
    DATE("date"),
    PROFILE_PICTURE("profilePicture"),
    SINGLE_SELECT("singleSelect");

    public final String wireName;

    FieldType(String wireName) {
        this.wireName = wireName;
    }
}
