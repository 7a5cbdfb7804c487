/*
 * Resolves the error strings that BaseGridLayout uses as its default title and message. Index 0
 * reads EMPTY_ERROR_MESSAGE and index 1 EMPTY_ERROR_TITLE from the view context's
 * getHistory().getText; any other index throws a NullPointerException.
 */
package app.channel.empty;

import app.agenda.ViewContext;
import app.i18n.StringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorTextProvider extends Lambda<String> implements Function0<String>
{
    public final int index;
    public final Object context;

    public ErrorTextProvider(int n, Object context) {
        super(0);
        this.index = n;
        this.context = context;
    }

    @Override
    public final String invoke() {
        switch (this.index) {
            case 0:
                return ((ViewContext)this.context).getHistory().getText(StringKey.EMPTY_ERROR_MESSAGE);
            case 1:
                return ((ViewContext)this.context).getHistory().getText(StringKey.EMPTY_ERROR_TITLE);
            default:
                throw null;
        }
    }
}
