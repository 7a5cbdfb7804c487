package app.analytics;

import java.util.List;

/**
 * Room data access for the AnalyticsEventData table, the queue of events waiting to be sent;
 * RoomEventDao implements it.
 */
public interface AnalyticsEventSink {
    /** Queues one event; an event with id 0 gets a new id. */
    void insert(AnalyticsEventData event);

    /** The oldest queued events, at most limit of them. */
    List<AnalyticsEventData> loadEvents(int limit);

    /** Removes sent events from the queue. */
    void deleteEvents(List<AnalyticsEventData> events);
}
