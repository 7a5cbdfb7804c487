/*
 * A one-argument Kotlin function object, shared as INSTANCE, that maps an event to its jsonValue
 * text as a CharSequence.
 */
package app.analytics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JsonValueSelector extends Lambda<CharSequence> implements Function1<AnalyticsEventData, CharSequence> {

    public static final JsonValueSelector INSTANCE = new JsonValueSelector();

    public JsonValueSelector() {
        // 1 is the function's arity.
        super(1);
    }

    @Override
    public CharSequence invoke(AnalyticsEventData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.jsonValue;
    }
}
