/*
 * Holds the InboxApi service given at construction; a null service fails the Kotlin null check.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsClient {
    public final InboxApi service;

    public AnalyticsClient(InboxApi service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}
