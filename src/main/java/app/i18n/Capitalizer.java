/*
 * A Kotlin Function1 singleton that upper-cases the first character of a string when it is
 * lowercase and leaves the rest as it is.
 */
package app.i18n;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

/**
 * <p>Capitalize first letter of text.
 *
 * <p>An example:<pre>
 *     input: Action
 *     output: Action</pre>
 *
 * @see String.capitalize
 */
public final class Capitalizer extends Lambda implements Function1 {
    public static final Capitalizer instance = new Capitalizer();

    @Override
    public Object invoke(Object o) {
        String text = (String) o;
        Intrinsics.checkNotNullParameter(text, "it");
        // Locale.US keeps the upper-casing independent of the device locale, so 'i' becomes 'I'
        // rather than a dotted capital under a Turkish locale.
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
        Intrinsics.checkNotNullParameter(text, "$this$capitalize");
        Intrinsics.checkNotNullParameter(locale, "locale");
        // Empty strings, and strings whose first character is not lowercase, are returned
        // unchanged.
        if ((text.length() > 0 ? 1 : 0) != 0) {
            char first = text.charAt(0);
            if (Character.isLowerCase(first)) {
                StringBuilder builder = new StringBuilder();
                char titleCase = Character.toTitleCase(first);
                // Title case is used only where it differs from upper case, as for the digraph ǆ,
                // whose title form is ǅ rather than Ǆ; for "action", 'a' maps to 'A' both ways, so
                // the US-locale branch yields "A" + "ction" = "Action".
                if (titleCase != Character.toUpperCase(first)) {
                    builder.append(titleCase);
                } else {
                    String head = text.substring(0, 1);
                    Intrinsics.checkNotNullExpressionValue(head, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    String upperHead = head.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(upperHead, "(this as java.lang.String).toUpperCase(locale)");
                    builder.append(upperHead);
                }
                String tail = text.substring(1);
                Intrinsics.checkNotNullExpressionValue(tail, "(this as java.lang.String).substring(startIndex)");
                text = builder.append(tail).toString();
                Intrinsics.checkNotNullExpressionValue(text, "StringBuilder().apply(builderAction).toString()");
            }
        }
        return text;
    }

    public Capitalizer() {
        super(1);
    }
}
