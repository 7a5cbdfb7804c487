package app.action;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class StringExtensionsKt {
    /**
     * Every toDate call uses this one shared format; its pattern and zone come from
     * IsoDateFormatFactory.
     */
    public static final b0.c isoDateFormat = e.k.a.n.f0(IsoDateFormatFactory.INSTANCE);

    public static final String beautifyJson(String $this$beatifyJson) {
        b0.u.c.i.e($this$beatifyJson, "$this$beatifyJson");
        e0.e_2 buffer = new e0.e_2();
        buffer.t0($this$beatifyJson);
        Object result = new e.l.a.t(buffer).V();
        e.l.a.a0_2.a factory = new e.l.a.a0_2.a();
        e.l.a.n adapter = new e.l.a.a0_2(factory).a(Object.class);
        Objects.requireNonNull(adapter);
        // Re-serialize with four-space indentation
        String adaptedJson = new e.l.a.m(adapter, adapter, "    ").e(result);
        b0.u.c.i.d(adaptedJson, "adapter.toJson(value)");
        return adaptedJson;
    }

    public static final Date toDate(String $this$toDate) {
        Date date;
        b0.u.c.i.e($this$toDate, "$this$toDate");
        try {
            // A single S reads the fraction digits as whole milliseconds, so ".5" gives 5 ms, not
            // 500.
            date = ((SimpleDateFormat) isoDateFormat.getValue()).parse($this$toDate);
        } catch (Throwable error) {
            // Any failure, including input with no fraction part, is logged and turns into null,
            // so callers must handle null.
            Log.e("String.toDate", "Error parsing date: " + $this$toDate, error);
            date = null;
        }
        return date;
    }

    public static final void makeStringBold(SpannableString $this$makeStringBold, String string) {
        b0.u.c.i.e($this$makeStringBold, "$this$makeStringBold");
        b0.u.c.i.e(string, "string");
        int start = b0.z.j.n($this$makeStringBold, string, 0, false, 6);
        // Only one span is set per call, and a result of -1 leaves the text unchanged.
        if (start > -1) {
            // 1 is Typeface.BOLD; 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
            // stays unbolded.
            $this$makeStringBold.setSpan(new StyleSpan(1), start, string.length() + start, 33);
        }
    }

    public static final String nullIfEmpty(String $this$blank) {
        boolean z;
        if ($this$blank != null) {
            // Only the length is checked, so a whitespace-only string is returned unchanged.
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
