/*
 * Lists the debug actions. Each one carries a fixed string code, and getKey returns that code as
 * its table key, so a table row can be matched back to its action.
 */
package app.debug;

import app.table.TableKeyed;

public enum DebugAction implements TableKeyed {
    IMAGE_RESET("imageReset"),
    REBUILD_INDEX("rebuildIndex"),
    RESET_WIZARD("resetWizard"),
    REFRESH("refresh"),
    WIPE_PROPERTIES("wipeProperties"),
    WIPE_DATABASE("wipeDatabase"),
    CLEAR_WEBVIEW("clearWebview"),
    REMOTE_CONFIG("remoteConfig"),
    PROFILE("profile"),
    UNSYNCED_EVENTS("unsyncedEvents");

    /**
     * The string handed to the constructor, returned unchanged by getKey.
     */
    public final String code;

    DebugAction(java.lang.String code) {
        this.code = code;
    }

    @Override
    public java.lang.String getKey() {
        return this.code;
    }
}
