/*
 * One queued analytics event: a row id and its JSON text, with value equality over both fields.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventData {

    /**
     * 0 marks an event not yet stored; RoomEventDao binds it through nullif, so the database picks
     * the id.
     */
    public final long id;

    public String jsonValue;

    public AnalyticsEventData(long id, String jsonValue) {
        Intrinsics.checkNotNullParameter(jsonValue, "jsonValue");
        this.id = id;
        this.jsonValue = jsonValue;
    }

    @Override
    public int hashCode() {
        // Combines the id hash and the text hash with the usual 31 multiplier, matching the fields
        // that equals compares.
        int r0 = Long.hashCode(this.id) * 31;
        String str = this.jsonValue;
        return r0 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AnalyticsEventData) {
                AnalyticsEventData analyticsEventData = (AnalyticsEventData) other;
                return this.id == analyticsEventData.id && Intrinsics.areEqual(this.jsonValue, analyticsEventData.jsonValue);
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AnalyticsEventData(id=");
        sb.append(this.id);
        sb.append(", jsonValue=");
        sb.append(this.jsonValue);
        sb.append(")");

        return sb.toString();
    }

    public AnalyticsEventData(long id, String jsonValue, int defaultsMask) {
        // Bit 1 of the mask replaces id with 0: new AnalyticsEventData(5L, json, 1) has id 0,
        // while mask 0 keeps 5.
        this((defaultsMask & 1) != 0 ? 0L : id, jsonValue);
    }
}
