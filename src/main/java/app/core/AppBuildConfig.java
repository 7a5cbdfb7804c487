package app.core;

import java.util.HashMap;
import java.util.Map;

public final class AppBuildConfig {
    /**
     * Build type name, as Android's generated BuildConfig gives it (reported to crash reporting).
     */
    public static final String BUILD_TYPE = "debug";

    /**
     * Optional feature flags of the build. "legacyPreferences": chat pushes get their own messenger
     * client and a local chat notification (ChatNotificationCoroutine), the only path that posts one,
     * which this app's chat push and notification reply rest on.
     */
    public static final String[] BUILD_FLAGS = {"legacyPreferences"};

    public static final String[] landingHosts = {
            "landing.vendor.example"
    };

    /**
     * Hosts whose https links the app opens itself (universal links): the landing hosts above.
     */
    public static final String[] APP_UNIVERSAL_LINK_DOMAINS = landingHosts;

    public static final String[] ignoredSubdomains = {
            "sampleclient"
    };

    /**
     * Keys match only as exact strings, and several hosts share one value. Double-brace
     * initialization creates an anonymous HashMap subclass.
     */
    public static final Map<String, String> pinsByHost = new HashMap<String, String>() {{
        put("platform.vendor.example", "sha256/BTvA5IiQzOyFNuOjXR5ov1lbXW/Eq9ZWi44NIse5ijw=");
        put("null", "sha256/BTvA5IiQzOyFNuOjXR5ov1lbXW/Eq9ZWi44NIse5ijw=");
        put("proxy.vendor.example", "sha256/BTvA5IiQzOyFNuOjXR5ov1lbXW/Eq9ZWi44NIse5ijw=");
        put("login.vendorauth.example", "sha256/lwI+7up9azBlUNlHkga3fbKwLQncHegfeVBmjXLccPg=");
    }};
}
