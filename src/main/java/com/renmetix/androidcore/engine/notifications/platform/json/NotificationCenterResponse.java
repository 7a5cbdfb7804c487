/*
 * Carries the decoded notification center reply, which is the list of notifications and the
 * optional last acknowledged id; comparison, hashing and printing all use both fields together.
 */
package com.renmetix.androidcore.engine.notifications.platform.json;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * The JSON representation of the notification center reply.
 */
@JsonClass(generateAdapter = true)
public final class NotificationCenterResponse {

    /**
     * The list of notifications received.
     */
    public final List<ContentNotification> notifications;

    /**
     * The id of the last acknowledged notification; may be null.
     */
    public final Long lastAcknowledgedId;

    public NotificationCenterResponse(List<ContentNotification> notifications,
                                      Long lastAcknowledgedId) {
        this.notifications = notifications;
        this.lastAcknowledgedId = lastAcknowledgedId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationCenterResponse)) {
            return false;
        }
        NotificationCenterResponse obj = (NotificationCenterResponse) other;
        // List equality is order-sensitive and relies on each ContentNotification's own equals, so
        // the same notifications in another order do not match. A null list equals only another
        // null list.
        return Intrinsics.areEqual(this.notifications, obj.notifications) &&
                Intrinsics.areEqual(this.lastAcknowledgedId, obj.lastAcknowledgedId);
    }

    @Override
    public int hashCode() {
        // A null list starts at 0, while an empty list starts at 1 under the List hash contract,
        // so the two hash differently. For an empty list and lastAcknowledgedId 7, the result is
        // 1*31+7 = 38.
        int result = notifications != null ? notifications.hashCode() : 0;
        result = result*31 + (lastAcknowledgedId != null ? lastAcknowledgedId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NotificationCenterResponse(")
                .append("notifications=").append(this.notifications)
                .append(", lastAcknowledgedId=").append(lastAcknowledgedId)
                .append(')');
        return sb.toString();
    }
}
