package app.core2.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store on the device (tokens, the database key, cached preferences). It
 * wraps one private SharedPreferences file.
 */
public final class PreferencesStore {
    private static final String FILE_NAME = "app_preferences";

    private static volatile PreferencesStore instance;

    public final SharedPreferences preferences;

    public PreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A store over the app's preferences file. Stores made for the same context share the file's
     * contents; the first one made becomes the shared instance.
     */
    public static PreferencesStore create(Context context) {
        PreferencesStore store = new PreferencesStore(context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
        // The first store made (CoreApplication's) is the one getInstance hands to receivers and
        // services that start without the application's components.
        synchronized (PreferencesStore.class) {
            if (instance == null) {
                instance = store;
            }
        }
        return store;
    }

    /**
     * The shared store, made on first use.
     */
    public static PreferencesStore getInstance(Context context) {
        PreferencesStore store = instance;
        if (store == null) {
            synchronized (PreferencesStore.class) {
                store = instance;
                if (store == null) {
                    store = create(context);
                    instance = store;
                }
            }
        }
        return store;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
