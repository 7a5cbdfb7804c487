/*
 * Resolves one bookmarks-screen string through the view context's getHistory().getText, chosen by
 * the index given at construction. Index 0 gives the empty message, 1 the empty title, 2 the
 * default search hint, 3 the filtered empty message and 4 the filtered empty title.
 */
package app.channel.empty;

import app.agenda.ViewContext;
import app.i18n.StringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BookmarksTextProvider extends Lambda<String> implements Function0<String>
{
    public final int index;
    public final Object context;

    public BookmarksTextProvider(int index, Object context) {
        super(0);
        this.index = index;
        this.context = context;
    }

    @Override
    public final String invoke() {
        switch (this.index) {
            case 0:
                return ((ViewContext)this.context).getHistory().getText(StringKey.EMPTY_BOOKMARKS_MESSAGE);
            case 1:
                return ((ViewContext)this.context).getHistory().getText(StringKey.EMPTY_BOOKMARKS_TITLE);
            case 2:
                return ((ViewContext)this.context).getHistory().getText(StringKey.SEARCH_BAR_DEFAULT_HINT);
            case 3:
                return ((ViewContext)this.context).getHistory().getText(StringKey.EMPTY_SEARCH_MESSAGE_FILTERED);
            case 4:
                return ((ViewContext)this.context).getHistory().getText(StringKey.EMPTY_SEARCH_TITLE_FILTERED);
            default:
                // Any other index reaches throw null, which raises a NullPointerException.
                throw null;
        }
    }
}
