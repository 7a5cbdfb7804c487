/*
 * Holds text helpers that work independently of one another. Only toDate uses shared state: the
 * single UTC format held in isoDateFormat, which IsoDateFormatFactory builds on first use.
 */
package app.action;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class StringExtensionsKt {
    public static final kotlin.Lazy isoDateFormat = kotlin.LazyKt.lazy(IsoDateFormatFactory.INSTANCE);

    public static final String beautifyJson(String $this$beatifyJson) throws java.io.IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$beatifyJson, "$this$beatifyJson");
        okio.Buffer buffer = new okio.Buffer();
        buffer.writeUtf8($this$beatifyJson);
        // The text is parsed into generic maps, lists and scalars and then written back out, so
        // the input's own spacing is dropped; malformed JSON throws here as an IOException.
        Object result = com.squareup.moshi.JsonReader.of(buffer).readJsonValue();
        com.squareup.moshi.Moshi.Builder factory = new com.squareup.moshi.Moshi.Builder();
        com.squareup.moshi.JsonAdapter adapter = factory.build().adapter(Object.class);
        Objects.requireNonNull(adapter);
        // Re-serialize with four-space indentation
        String adaptedJson = adapter.indent("    ").toJson(result);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adaptedJson, "adapter.toJson(value)");
        return adaptedJson;
    }

    public static final Date toDate(String $this$toDate) {
        Date date;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$toDate, "$this$toDate");
        try {
            // Text that lacks the fractional-second part the pattern needs, or that fails for any
            // other reason, is logged and becomes null rather than an exception.
            date = ((SimpleDateFormat) isoDateFormat.getValue()).parse($this$toDate);
        } catch (Throwable error) {
            Log.e("String.toDate", "Error parsing date: " + $this$toDate, error);
            date = null;
        }
        return date;
    }

    public static final void makeStringBold(SpannableString $this$makeStringBold, String string) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$makeStringBold, "$this$makeStringBold");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "string");
        // Only the first occurrence is styled, and the match is case-sensitive: in "Hello World",
        // "World" starts at 6, so the span covers 6 to 11; an absent string leaves the text
        // unchanged.
        int start = kotlin.text.StringsKt.indexOf($this$makeStringBold, string, 0, false);
        if (start > -1) {
            $this$makeStringBold.setSpan(new StyleSpan(1), start, string.length() + start, 33);
        }
    }

    public static final String nullIfEmpty(String $this$blank) {
        boolean z;
        // Only zero-length text becomes null; " " is returned as it is.
        if ($this$blank != null) {
            if ($this$blank.length() > 0) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                return $this$blank;
            }
            return null;
        }
        return null;
    }
}
