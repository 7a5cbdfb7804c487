package app.notification.chat;

import app.core2.preferences.PreferencesStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the last push token in preferences under the key "fcmToken".
 */
public final class FcmTokenStore {
    public final PreferencesStore preferencesStore;
    public final String tokenKey;

    // Stores the token only when it differs from the saved one.
    public static void setToken(FcmTokenStore store, String _token, boolean force, int mask) {
        int forceMask = mask & 2;
        // Equality is null-aware: a null token with nothing saved writes nothing.
        if (!Intrinsics.areEqual(_token, store.getToken())) {
            store.preferencesStore.edit().putString(store.tokenKey, _token).apply();
        }
    }

    public FcmTokenStore(PreferencesStore preferencesStore) {
        this.preferencesStore = preferencesStore;
        tokenKey = "fcmToken";
    }

    /** Stores the token when it differs from the saved one (CoreApplicationModel's call). */
    public final void setToken(String token) {
        setToken(this, token, false, 0);
    }

    /** The saved token, null when none was stored (CoreActivity's name). */
    public final String get() {
        return getToken();
    }

    public final String getToken() {
        // Null when no token has been stored.
        return preferencesStore.getString(tokenKey, null);
    }

    // DataCleaner removes the stored token through the preferences and the key.
    public final PreferencesStore getPreferences() {
        return preferencesStore;
    }

    public final String getKey() {
        return tokenKey;
    }
}
