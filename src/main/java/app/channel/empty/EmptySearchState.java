package app.channel.empty;

import e.a.a.grid.LayoutType;
import app.agenda.ViewContext;
import app.i18n.StringKey;
import app.ui.Coroutines;

import java.util.Map;

import kotlin.Lazy;

/**
 * Style of the search screen: magazine cells in rows, with the search texts for its empty view.
 * Before a query (null) it shows the default search hint; after one that found nothing, the
 * filtered-search title and message.
 */
public final class EmptySearchState extends MagazineLayout {
    public final String emptyTitle;
    public final String emptyMessage;
    public final Lazy<String> filteredTitle;
    public final Lazy<String> filteredMessage;

    public EmptySearchState(ViewContext context, Map<String, ? extends Object> properties) {
        super(context, properties);
        emptyTitle = context.getHistory().getText(StringKey.SEARCH_BAR_DEFAULT_HINT);
        emptyMessage = "";
        filteredTitle = Coroutines.lazy(new BookmarksTextProvider(4, context));
        filteredMessage = Coroutines.lazy(new BookmarksTextProvider(3, context));
    }

    /** Always ROWS, as the bookmarks list. */
    @Override
    public LayoutType getGridType() {
        return LayoutType.ROWS;
    }
}
