/*
 * Supplies a fresh Calendar set to the current time on each invocation; ContextVisibilityRule
 * hands the shared INSTANCE to a lazy holder.
 */
package app.config;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CalendarProvider extends Lambda<Calendar> implements Function0<Calendar> {
    public static final CalendarProvider INSTANCE = new CalendarProvider();

    @Override
    public Calendar invoke() {
        return Calendar.getInstance();
    }

    public CalendarProvider() {
        super(0);
    }
}
