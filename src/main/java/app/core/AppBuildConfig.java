package app.core;

import java.util.HashMap;
import java.util.Map;

public final class AppBuildConfig {
    public static final String[] landingHosts = {
            "landing.vendor.example"
    };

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
