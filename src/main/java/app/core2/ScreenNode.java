/*
 * Adds a fixed set of common query parameters to Android Uris and OkHttp urls. Both append methods
 * build the parameter map anew on each call. The language therefore comes from the preferences at
 * that moment, and the os name from the tablet flag given at construction. A parameter the link
 * already has keeps its existing value.
 */
package app.core2;

import android.net.Uri;

import app.engine.user.AppPreferencesStore;

import okhttp3.HttpUrl;

import java.util.Map;

public final class ScreenNode {
  public final boolean isTablet;
  public final AppPreferencesStore preferences;
  public final String deviceId;

  public ScreenNode(AppPreferencesStore appPreferencesRepository, String deviceUniqueIdentifier, boolean isTablet) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appPreferencesRepository, "appPreferencesRepository");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceUniqueIdentifier, "deviceId");

    this.preferences = appPreferencesRepository;
    this.deviceId = deviceUniqueIdentifier;
    this.isTablet = isTablet;
  }

  /**
   * Appends the common query params that the uri doesn't already have.
   */
  public final Uri appendUriParams(Uri uri) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");

    Uri.Builder builder = uri.buildUpon();

    Map<String, String> queryParams = commonQueryParams();

    for(Map.Entry<String, String> entry : queryParams.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();

      // Example: for a uri that already has lang=de, lang stays de while the other seven keys are
      // appended after the existing query.
      if(uri.getQueryParameter(key) == null)
        builder.appendQueryParameter(key, value);
    }

    Uri result = builder.build();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "uri.buildUpon().let { bu\u2026}\n    builder.build()\n  }");

    return result;
  }

  /**
   * Appends the common query params that the url doesn't already have.
   */
  public final HttpUrl appendUrlParams(HttpUrl url) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");

    HttpUrl.Builder builder = url.newBuilder();
    Map<String, String> queryParams = commonQueryParams();

    for(Map.Entry<String, String> entry : queryParams.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();

      // Same rule as for Uris: only absent keys are added, in the map's order.
      if(url.queryParameter(key) == null)
        builder.addQueryParameter(key, value);
    }

    return builder.build();
  }

  public final Map<String, String> commonQueryParams() {
    kotlin.Pair[] pairs = new kotlin.Pair[8];

    pairs[0] = new kotlin.Pair<>("magazine", "329");
    pairs[1] = new kotlin.Pair<>("iz", "YOUR_IZ_KEY");
    pairs[2] = new kotlin.Pair<>("cv", "3.0.0");
    pairs[3] = new kotlin.Pair<>("idi", deviceId);
    pairs[4] = new kotlin.Pair<>("app_version", "1.0.1");
    pairs[5] = new kotlin.Pair<>("lang", preferences.loadUnchecked().getLanguage());
    pairs[6] = new kotlin.Pair<>("os_name", isTablet ? "android-tablet" : "android-phone");
    pairs[7] = new kotlin.Pair<>("deploy_type", "production");

    // mapOf keeps the array order, and that is the order in which the parameters are appended. The
    // device id, language and os name are the only values that vary by instance or by call.
    return kotlin.collections.MapsKt.mapOf(pairs);
  }
}
