/*
 * Four preference groups, each carrying the fixed string key given in its declaration.
 */
package app.engine.user;

public enum PreferenceGroup {
    GENERAL("general"),
    SOCIAL_WALL("socialWall"),
    YAMMER_WIDGET("yammerWidget"),
    INSERTS("inserts");

    public final String key;

    PreferenceGroup(String key) {
        this.key = key;
    }
}
