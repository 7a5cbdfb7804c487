/*
 * A zero-argument Kotlin function object that builds the Moshi adapter for AppPreferences;
 * AppPreferencesStore wraps INSTANCE in a Lazy, so the adapter is built on first use.
 */
package app.engine.user;

import app.json.JsonProvider;

import com.renmetix.androidcore.engine.user.AppPreferences;
import com.squareup.moshi.JsonAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppPreferencesAdapterProvider extends Lambda<JsonAdapter<AppPreferences>> implements Function0<JsonAdapter<AppPreferences>> {

    public static final AppPreferencesAdapterProvider INSTANCE = new AppPreferencesAdapterProvider();

    public AppPreferencesAdapterProvider() {
        super(0);
    }

    @Override
    public JsonAdapter<AppPreferences> invoke() {
        JsonAdapter<AppPreferences> adapter = JsonProvider.moshi().adapter(AppPreferences.class);
        // Throws if Moshi returns null rather than handing the store a null adapter.
        Intrinsics.checkNotNullExpressionValue(adapter, "adapter(T::class.java)");
        return adapter;
    }
}
