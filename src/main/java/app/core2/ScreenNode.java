package app.core2;

import android.net.Uri;

import app.engine.user.AppPreferencesStore;

import d0.z_2;

import java.util.Map;

public final class ScreenNode {
  public final boolean isTablet;
  public final AppPreferencesStore preferences;
  public final String deviceId;

  public ScreenNode(AppPreferencesStore appPreferencesRepository, String deviceUniqueIdentifier, boolean isTablet) {
    b0.u.c.i.e(appPreferencesRepository, "appPreferencesRepository");
    b0.u.c.i.e(deviceUniqueIdentifier, "deviceId");

    this.preferences = appPreferencesRepository;
    this.deviceId = deviceUniqueIdentifier;
    this.isTablet = isTablet;
  }

  /**
   * Appends the common query params that the uri doesn't already have.
   */
  public final Uri appendUriParams(Uri uri) {
    b0.u.c.i.e(uri, "uri");

    Uri.Builder builder = uri.buildUpon();

    Map<String, String> queryParams = commonQueryParams();

    for(Map.Entry<String, String> entry : queryParams.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();

      // Params already on the uri win; only missing keys are appended, so a second call adds
      // nothing twice.
      if(uri.getQueryParameter(key) == null)
        builder.appendQueryParameter(key, value);
    }

    Uri result = builder.build();
    b0.u.c.i.d(result, "uri.buildUpon().let { bu\u2026}\n    builder.build()\n  }");

    return result;
  }

  /**
   * Appends the common query params that the url doesn't already have.
   */
  public final z_2 appendUrlParams(z_2 url) {
    b0.u.c.i.e(url, "url");

    z_2.a builder = url.f();
    Map<String, String> queryParams = commonQueryParams();

    for(Map.Entry<String, String> entry : queryParams.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();

      // Same rule as for Uri: an existing key is never overwritten or repeated.
      if(url.i(key) == null)
        builder.b(key, value);
    }

    return builder.c();
  }

  /**
   * Built afresh on each call, so lang follows the currently stored preferences.
   */
  public final Map<String, String> commonQueryParams() {
    b0.g[] pairs = new b0.g[8];

    pairs[0] = new b0.g<>("magazine", "329");
    pairs[1] = new b0.g<>("iz", "YOUR_IZ_KEY");
    pairs[2] = new b0.g<>("cv", "3.0.0");
    pairs[3] = new b0.g<>("idi", deviceId);
    pairs[4] = new b0.g<>("app_version", "1.0.1");
    pairs[5] = new b0.g<>("lang", preferences.load().language);
    // Tablets and phones report different os_name values.
    pairs[6] = new b0.g<>("os_name", isTablet ? "android-tablet" : "android-phone");
    pairs[7] = new b0.g<>("deploy_type", "production");

    return b0.p.f.y(pairs);
  }
}
