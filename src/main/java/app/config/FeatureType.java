/*
 * Feature keys, each constant carrying the camel-case string kept in label. Declaration order
 * fixes the ordinals and the order of values().
 */
package app.config;

public enum FeatureType {
    OBVAVEX("obvaVex"),
    BOOKMARKS("bookmarks"),
    SHARE("share"),
    COMMENTS("comments"),
    LIKE("like"),
    YAMMER("yammer"),
    REPORTER("reporter"),
    PLUGINS("plugins"),
    MEDIA("media"),
    GENERAL("general"),
    NOTIFICATION_CENTER("notificationCenter"),
    MESSENGER("messenger"),
    APP_UPDATE("appUpdate"),
    BEHAVIOR("behavior");

    public final String label;

    FeatureType(String label) {
        this.label = label;
    }
}
