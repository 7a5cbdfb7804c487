/*
 * Holds one notification decoded from JSON by the adapter Moshi generates for the JsonClass
 * annotation, as five immutable fields set once by the constructor. Equality, the hash code and
 * the text form are all built from the same five fields. Two instances with an equal id, type,
 * maps and viewed flag therefore compare equal and hash alike, so they can serve as set members or
 * map keys.
 */
package com.renmetix.androidcore.engine.notifications.platform.json;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * The JSON representation of a content notification object.
 */
@JsonClass(generateAdapter = true)
public final class ContentNotification {

    /**
     * The notification id.
     */
    public final long notificationId;

    /**
     * The type of the notification.
     */
    public final String type;

    /**
     * The map of parameters describing the notification.
     */
    public final Map<String, Object> data;

    /**
     * If not null, contains details about the aggregation of this notification.
     */
    public final Map<String, Object> aggregation;

    /**
     * Whether the notification has been viewed; may be null.
     */
    public final Boolean viewed;

    public ContentNotification(
            long notificationId,
            String type,
            Map<String,? extends Object> data,
            Map<String,? extends Object> aggregation,
            Boolean viewed) {
        this.notificationId = notificationId;
        this.type = type;
        // The unchecked cast only changes the generic type and cannot fail at run time. The field
        // keeps the very map passed in, so later changes to that map show through this object.
        this.data = (Map<String, Object>) data;
        this.aggregation = (Map<String, Object>) aggregation;
        this.viewed = viewed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentNotification)) {
            return false;
        }
        ContentNotification obj = (ContentNotification) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the two
        // maps are compared entry by entry.
        return this.notificationId == obj.notificationId && Intrinsics.areEqual(this.type, obj.type)
                && Intrinsics.areEqual(this.data, obj.data) && Intrinsics.areEqual(this.aggregation, obj.aggregation)
                && Intrinsics.areEqual(this.viewed, obj.viewed);
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*31 plus its hash, with null counting as 0. For id 5
        // with every other field null, this gives 5, 155, 4805, 148955, then 4617605; larger
        // values wrap around in int arithmetic.
        int result = Long.hashCode(notificationId);
        result = result*31 + (type != null ? type.hashCode() : 0);
        result = result*31 + (data != null ? data.hashCode() : 0);
        result = result*31 + (aggregation != null ? aggregation.hashCode() : 0);
        result = result*31 + (viewed != null ? viewed.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The notificationId field is printed under the label id.
        sb.append("ContentNotification(")
                .append("id=").append(this.notificationId)
                .append(", type=").append(this.type)
                .append(", data=").append(this.data)
                .append(", aggregation=").append(this.aggregation)
                .append(", viewed=").append(this.viewed)
                .append(')');
        return sb.toString();
    }
}
