/*
 * Keeps AppPreferences as JSON under the key appPreferences in a PreferencesStore, with the parsed
 * value memoized in cachedPreferences. Reads go through load, then loadCached, which parses the
 * stored text at most once until the next save; load substitutes defaults when nothing is stored.
 * Writes go through saveCached, which stores the JSON and drops the memo, so the next read parses
 * what was just written. updateFlag is a read-modify-write of one field on top of load.
 */
package app.engine.user;

import app.core2.preferences.PreferencesStore;
import app.ui.Coroutines;

import com.renmetix.androidcore.engine.user.AppPreferences;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferencesStore {

    public final String preferencesKey;
    public final Lazy adapterLazy$delegate;
    public final PreferencesStore preferencesStore;
    public AppPreferences cachedPreferences;

    public AppPreferencesStore(PreferencesStore preferencesStore) {
        Intrinsics.checkNotNullParameter(preferencesStore, "preferencesStore");
        this.preferencesStore = preferencesStore;
        this.preferencesKey = "appPreferences";
        this.adapterLazy$delegate = Coroutines.lazy(AppPreferencesAdapterProvider.INSTANCE);
    }

    public final AppPreferences loadCached() throws IOException {
        AppPreferences cachedPreferences = this.cachedPreferences;
        // With nothing stored, the memo stays null, so each call reads the store again.
        if (cachedPreferences == null) {
            String string = this.preferencesStore.getString(this.preferencesKey, null);
            if (string != null) {
                JsonAdapter adapter = (JsonAdapter) this.adapterLazy$delegate.getValue();
                // fromJson can throw the declared IOException on malformed text.
                cachedPreferences = (AppPreferences) adapter.fromJson(string);
            } else {
                cachedPreferences = null;
            }
            this.cachedPreferences = cachedPreferences;
        }
        return cachedPreferences;
    }

    public final void updateFlag(boolean isSet) throws IOException {
        // Every field but the third is copied from the current value, so starting from defaults
        // also saves those defaults.
        AppPreferences current = load(); AppPreferences copy = current.copy(current.getResourcesChecksum(), current.getNumberOfAppStarts(), isSet, current.getHasLocalAuthenticationEnabled(), current.getLanguage());
        saveCached(copy);
    }

    /** Records whether the login prompt was shown (the preferences' hasCompletedLogin flag). */
    public final void setLoginPromptShown(boolean shown) throws IOException {
        updateFlag(shown);
    }

    /** As load, for callers that can't declare its IOException: a failed read is thrown unchecked. */
    public final AppPreferences loadUnchecked() {
        try {
            return load();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The stored preferences, or the defaults (see load). */
    public final AppPreferences getPreferences() throws IOException {
        return load();
    }

    public final void saveCached(AppPreferences prefs) {
        JsonAdapter adapter = (JsonAdapter) this.adapterLazy$delegate.getValue();
        String json = adapter.toJson(prefs);
        this.preferencesStore.edit().putString(this.preferencesKey, json).apply();
        // Clearing the memo instead of storing prefs makes the next load go back to the stored
        // JSON.
        this.cachedPreferences = null;
    }

    public final AppPreferences load() throws IOException {
        AppPreferences cachedPreferences = loadCached();
        if (cachedPreferences == null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            String language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "Locale.getDefault().language");
            // Defaults are no checksum, zero starts, both flags false and the device locale's
            // language, such as en. They are not saved, so each load rebuilds them until something
            // is stored.
            cachedPreferences = new AppPreferences(null, 0, false, false, language);
        }
        return cachedPreferences;
    }
}
