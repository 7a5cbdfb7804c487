/*
 * Looks up a conversations empty-state string through the view context's getHistory().getText:
 * index 0 gives the message and 1 the title. RowsLayout uses it for getTitle and getMessage; any
 * other index throws a NullPointerException.
 */
package app.channel.empty;

import app.agenda.ViewContext;
import app.i18n.StringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationsTextProvider extends Lambda<String> implements Function0<String>
{
    public final int index;
    public final Object context;

    public ConversationsTextProvider(int index, Object context) {
        super(0);
        this.index = index;
        this.context = context;
    }

    @Override
    public final String invoke() {
        switch (this.index) {
            case 0:
                return ((ViewContext)this.context).getHistory().getText(StringKey.EMPTY_CONVERSATIONS_MESSAGE);
            case 1:
                return ((ViewContext)this.context).getHistory().getText(StringKey.EMPTY_CONVERSATIONS_TITLE);
            default:
                throw null;
        }
    }
}
