/*
 * Returns the state of a WorkInfo, or null when the WorkInfo is null. One stateless instance is
 * shared through INSTANCE.
 */
package app.grid.message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.work.WorkInfo;

public final class TextStyleFontGetter extends Lambda<WorkInfo.State> implements Function1<WorkInfo, WorkInfo.State> {
    public static final TextStyleFontGetter INSTANCE = new TextStyleFontGetter();

    public TextStyleFontGetter() {
        super(1);
    }

    @Override
    public final WorkInfo.State invoke(WorkInfo qVar) {
        if (qVar != null) {
            return qVar.getState();
        }
        return null;
    }
}
