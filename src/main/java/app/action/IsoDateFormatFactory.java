/*
 * Builds the parser that StringExtensionsKt creates lazily for toDate. Its pattern has one
 * fractional-second field and is read in UTC with US locale rules, so the device's time zone and
 * locale do not change the result.
 */
package app.action;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class IsoDateFormatFactory extends kotlin.jvm.internal.Lambda<SimpleDateFormat> implements kotlin.jvm.functions.Function0<SimpleDateFormat> {
    public static final IsoDateFormatFactory INSTANCE = new IsoDateFormatFactory();

    public IsoDateFormatFactory() {
        super(0);
    }

    @Override // b0.u.b.a
    public final SimpleDateFormat invoke() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }
}
