/*
 * Decides whether a view context passes a visibility rule built from the includeRules and
 * excludeRules maps. Only channel contexts can match. Include rules filter by id and type lists,
 * and then the first event flag present (liveEvent, pastEvent, upcomingEvent) settles the answer.
 * Exclude rules are consulted only when include has no such flag. Event timing is measured against
 * a window around one lazily taken Calendar time, reaching back by timeAfterEvent and forward by
 * timeAfterTeasers from the screen's RemoteConfig.
 */
package app.config;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public class ContextVisibilityRule extends ConfigRule {
    /**
     * Calendar.getInstance runs once, on first use. A Calendar does not advance by itself, so
     * every window this rule computes is anchored to that moment rather than to the time of each
     * call.
     */
    public final Lazy calendar = LazyKt.lazy(CalendarProvider.INSTANCE);

    @Override
    public boolean matches(ViewContext context) {
        // Any other context type fails the rule before either map is read.
        boolean isChannelContext = context instanceof ChannelContext;
        boolean result = false;
        if (!isChannelContext) {
            return false;
        }
        Map<String, Object> include = includeRules;
        List excludedTypes = null;
        if (include != null) {
            // The id list filters only when it is present and non-empty; an absent, non-list or
            // empty entry lets every id through.
            Object idValue = JsonMapsKt.valueAt(include, "id", false, 2).castOrNull(List.class, true);
            List ids = (List) (!(idValue instanceof List) ? null : idValue);
            if (ids == null || ids.isEmpty()) {
                ids = null;
            }
            // Entries must equal String.valueOf of the channel id; a non-string entry, such as a
            // parsed number, never matches through contains.
            if (ids != null && !ids.contains(String.valueOf(((ChannelContext) context).channel.getId()))) {
                return false;
            }
            Object typeValue = JsonMapsKt.valueAt(includeRules, "type", false, 2).castOrNull(List.class, true);
            List types = (List) (!(typeValue instanceof List) ? null : typeValue);
            if (types == null || types.isEmpty()) {
                types = null;
            }
            // Type is matched the same way, against String.valueOf of the channel type.
            if (types != null && !types.contains(String.valueOf(((ChannelContext) context).channel.getType()))) {
                return false;
            }
            // Flags are tried in the order liveEvent, pastEvent, upcomingEvent. The first one
            // present returns at once, so later flags and all exclude rules are skipped.
            Boolean liveEvent = JsonMapsKt.valueAt(includeRules, "liveEvent", false, 2).checkBool();
            if (liveEvent != null) {
                // With the flag false, result stays false and the rule fails.
                if (liveEvent) {
                    ChannelContext channelContext = (ChannelContext) context;
                    // Non-event channels, and events missing either date, fail the rule.
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventStartDate() != null
                            && channelContext.channel.getEventEndDate() != null) {
                        Date eventStartDate = channelContext.channel.getEventStartDate();
                        Intrinsics.checkNotNull(eventStartDate);
                        Date eventEndDate = channelContext.channel.getEventEndDate();
                        Intrinsics.checkNotNull(eventEndDate);
                        result = isInEventWindow(eventStartDate, eventEndDate, context);
                    }
                }
                return result;
            }
            Boolean pastEvent = JsonMapsKt.valueAt(includeRules, "pastEvent", false, 2).checkBool();
            if (pastEvent != null) {
                if (pastEvent) {
                    ChannelContext channelContext = (ChannelContext) context;
                    // Only the end date is needed to tell a past event.
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventEndDate() != null) {
                        Date eventEndDate = channelContext.channel.getEventEndDate();
                        Intrinsics.checkNotNull(eventEndDate);
                        result = isPastEvent(eventEndDate, context);
                    }
                }
                return result;
            }
            Boolean upcomingEvent = JsonMapsKt.valueAt(includeRules, "upcomingEvent", false, 2).checkBool();
            if (upcomingEvent != null) {
                if (upcomingEvent) {
                    ChannelContext channelContext = (ChannelContext) context;
                    // Only the start date is needed for an upcoming event.
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventStartDate() != null) {
                        Date eventStartDate = channelContext.channel.getEventStartDate();
                        Intrinsics.checkNotNull(eventStartDate);
                        result = isUpcomingEvent(eventStartDate, context);
                    }
                }
                return result;
            }
        }
        // Reached when include rules are absent or carry no event flag, and the channel passed
        // their id and type filters.
        Map<String, Object> exclude = excludeRules;
        if (exclude != null) {
            Object idValue = JsonMapsKt.valueAt(exclude, "id", false, 2).castOrNull(List.class, true);
            List ids = (List) (!(idValue instanceof List) ? null : idValue);
            if (ids == null || ids.isEmpty()) {
                ids = null;
            }
            // Here a listed id hides the channel, the inverse of the include check.
            if (ids != null && ids.contains(String.valueOf(((ChannelContext) context).channel.getId()))) {
                return false;
            }
            Object typeValue = JsonMapsKt.valueAt(excludeRules, "type", false, 2).castOrNull(List.class, true);
            List types = (List) (!(typeValue instanceof List) ? null : typeValue);
            // An empty type list is treated as absent, as in the include branch.
            if (types != null && !types.isEmpty()) {
                excludedTypes = types;
            }
            if (excludedTypes != null
                    && excludedTypes.contains(String.valueOf(((ChannelContext) context).channel.getType()))) {
                return false;
            }
            // Exclude flags are read in the same order, and again the first one present decides
            // alone.
            Boolean liveEvent = JsonMapsKt.valueAt(excludeRules, "liveEvent", false, 2).checkBool();
            if (liveEvent != null) {
                if (liveEvent) {
                    ChannelContext channelContext = (ChannelContext) context;
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventStartDate() != null
                            && channelContext.channel.getEventEndDate() != null) {
                        Date eventStartDate = channelContext.channel.getEventStartDate();
                        Intrinsics.checkNotNull(eventStartDate);
                        Date eventEndDate = channelContext.channel.getEventEndDate();
                        Intrinsics.checkNotNull(eventEndDate);
                        // Passes only for an event channel with both dates whose event lies
                        // outside the live window. For example, at 12:00 with a 10:00 to 13:00
                        // window, an event from 14:00 to 15:00 starts after 13:00 and so passes. A
                        // non-event channel or a false flag fails.
                        if (!isInEventWindow(eventStartDate, eventEndDate, context)) {
                            result = true;
                        }
                    }
                }
                return result;
            }
            Boolean pastEvent = JsonMapsKt.valueAt(excludeRules, "pastEvent", false, 2).checkBool();
            if (pastEvent != null) {
                if (pastEvent) {
                    ChannelContext channelContext = (ChannelContext) context;
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventEndDate() != null) {
                        Date eventEndDate = channelContext.channel.getEventEndDate();
                        Intrinsics.checkNotNull(eventEndDate);
                        // Passes only for an event channel ending at or after the window start.
                        // With a window start of 10:00, an event ending at 09:59 fails.
                        if (!isPastEvent(eventEndDate, context)) {
                            result = true;
                        }
                    }
                }
                return result;
            }
            Boolean upcomingEvent = JsonMapsKt.valueAt(excludeRules, "upcomingEvent", false, 2).checkBool();
            if (upcomingEvent != null) {
                if (upcomingEvent) {
                    ChannelContext channelContext = (ChannelContext) context;
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventStartDate() != null) {
                        Date eventStartDate = channelContext.channel.getEventStartDate();
                        Intrinsics.checkNotNull(eventStartDate);
                        // Passes only for an event channel starting at or before the window end.
                        if (!isUpcomingEvent(eventStartDate, context)) {
                            result = true;
                        }
                    }
                }
                return result;
            }
        }
        // With no deciding flag in either map, a channel that survived the id and type filters
        // matches.
        return true;
    }

    /**
     * Calendar time minus timeAfterEvent, in milliseconds. At 12:00 with two hours, this gives
     * 10:00.
     */
    public final Date computeWindowStart(RemoteConfig config) {
        long timeInMillis = ((Calendar) calendar.getValue()).getTimeInMillis();
        long windowStart = timeInMillis - config.getAppSettings().getTimeAfterEvent();
        return new Date(windowStart);
    }

    /**
     * Calendar time plus timeAfterTeasers. At 12:00 with one hour, this gives 13:00, later than
     * the window start.
     */
    public final Date computeWindowEnd(RemoteConfig config) {
        return new Date(((Calendar) calendar.getValue()).getTimeInMillis() + config.getAppSettings().getTimeAfterTeasers());
    }

    public ContextVisibilityRule(Map<String, ? extends Object> rawData) {
        super(rawData);
    }

    /**
     * With the examples above: true when the event starts at or before 13:00 and ends after 10:00.
     */
    public final boolean isInEventWindow(Date eventStart, Date eventEnd, ViewContext context) {
        Date windowEnd = computeWindowEnd(context.getScreenState());
        Date windowStart = computeWindowStart(context.getScreenState());
        // Take an event from 09:00 to 11:00: 09:00 <= 13:00 and 11:00 > 10:00, so it is live. An
        // event ending exactly at 10:00 is not live, while one starting exactly at 13:00 is.
        return eventStart.compareTo(windowEnd) <= 0 && eventEnd.compareTo(windowStart) > 0;
    }

    /**
     * True when the event ends before computeWindowStart, for example before 10:00.
     */
    public final boolean isPastEvent(Date eventEnd, ViewContext context) {
        // An event ending exactly at the window start counts as neither past nor live.
        return eventEnd.compareTo(computeWindowStart(context.getScreenState())) < 0;
    }

    /**
     * True when the event starts after computeWindowEnd, for example after 13:00.
     */
    public final boolean isUpcomingEvent(Date eventStart, ViewContext context) {
        // An event starting exactly at the window end counts as live, not upcoming.
        return eventStart.compareTo(computeWindowEnd(context.getScreenState())) > 0;
    }
}
