package app.analytics;

/**
 * Marker type with no members; RoomEventDao implements it.
 */
public interface AnalyticsEventSink {
}
