/*
 * Returns a notifications empty-state string from the view context's getHistory().getText: index 0
 * gives NOTIFICATION_EMPTY_MESSAGE and 1 gives NOTIFICATION_EMPTY_TITLE. NotificationsLayout
 * builds one provider per index; any other index throws a NullPointerException.
 */
package app.channel.empty;

import app.agenda.ViewContext;
import app.i18n.StringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationsTextProvider extends Lambda<String> implements Function0<String>
{
    public final int index;
    public final Object context;

    public NotificationsTextProvider(int index, Object context) {
        super(0);
        this.index = index;
        this.context = context;
    }

    @Override
    public final String invoke() {
        switch (this.index) {
            case 0:
                return ((ViewContext)this.context).getHistory().getText(StringKey.NOTIFICATION_EMPTY_MESSAGE);
            case 1:
                return ((ViewContext)this.context).getHistory().getText(StringKey.NOTIFICATION_EMPTY_TITLE);
            default:
                throw null;
        }
    }
}
