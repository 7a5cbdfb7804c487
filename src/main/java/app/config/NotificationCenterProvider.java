/*
 * Reads the notification center section of the parent config as a map and builds a new
 * NotificationCenter from it on every call.
 */
package app.config;

import app.feature.obvavex.NotificationCenter;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Looks up and instantiates a {@link NotificationCenter} instance.
 */
public final class NotificationCenterProvider implements Function0<NotificationCenter> {
    public final RemoteConfig parent;

    public NotificationCenterProvider(RemoteConfig parent) {
        this.parent = parent;
    }

    @Override
    public NotificationCenter invoke() {
        Map map = parent.getSectionConfig(FeatureType.NOTIFICATION_CENTER).getAs(Map.class, true);
        // When getAs yields null, the center is given an empty map instead of null.
        return new NotificationCenter(map == null ? Collections.emptyMap() : map);
    }
}
