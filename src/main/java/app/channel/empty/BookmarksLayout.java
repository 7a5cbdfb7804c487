/*
 * A one-column, row-based magazine variant for the bookmarks screen. It swaps the magazine empty
 * icon, title and message for bookmarks ones, returns no right bar buttons and reports a compact
 * layout. Because BaseGridLayout's empty title and message fall back to getTitle and getMessage,
 * they also resolve to the bookmarks strings unless the style sets EMPTY_TITLE or EMPTY_MESSAGE.
 */
package app.channel.empty;

import e.a.a.grid.LayoutType;
import app.agenda.ViewContext;
import app.core.model.Icon2;
import app.core.model.StyleKey;
import app.navbar.BarButton2;
import app.ui.Coroutines;
import kotlin.Lazy;
import kotlin.collections.EmptyList;

import java.util.List;
import java.util.Map;

public final class BookmarksLayout extends MagazineLayout
{
    public final Lazy emptyIcon2 = Coroutines.lazy(BookmarksIconProvider.INSTANCE);
    public final Lazy searchHint;
    public final Lazy emptyTitle7;
    public final Lazy emptyMessage7;
    public final Lazy filteredEmptyTitle;
    public final Lazy filteredEmptyMessage;
    public final List<BarButton2> rightItems = EmptyList.INSTANCE;
    public final boolean compactLayout = true;
    public final int maxColumns = 1;
    public final boolean showScrollIndicator2;

    public BookmarksLayout(ViewContext context, Map<String, ? extends Object> properties) {
        super(context, properties);
        // The index codes follow BookmarksTextProvider: 1 is the title, 0 the message, 2 the
        // search hint, 4 the filtered title and 3 the filtered message.
        emptyTitle7 = Coroutines.lazy(new BookmarksTextProvider(1, context));
        emptyMessage7 = Coroutines.lazy(new BookmarksTextProvider(0, context));
        searchHint = Coroutines.lazy(new BookmarksTextProvider(2, context));
        filteredEmptyTitle = Coroutines.lazy(new BookmarksTextProvider(4, context));
        filteredEmptyMessage = Coroutines.lazy(new BookmarksTextProvider(3, context));
        // Read once here; an unset SHOW_SCROLL_INDICATOR gives true.
        Boolean showScrollIndicatorValue = getBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        showScrollIndicator2 = showScrollIndicatorValue != null ? showScrollIndicatorValue.booleanValue() : true;
    }

    @Override
    public Icon2 getEmptyIcon() {
        return (Icon2) this.emptyIcon2.getValue();
    }

    @Override
    public List<BarButton2> rightItems() {
        return this.rightItems;
    }

    @Override
    public int getMaximumNumberOfColumns() {
        return this.maxColumns;
    }

    @Override
    public String getMessage() {
        return (String) this.emptyMessage7.getValue();
    }

    @Override
    public LayoutType getGridType() {
        return LayoutType.ROWS;
    }

    @Override
    public String getTitle() {
        return (String) this.emptyTitle7.getValue();
    }

    @Override
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator2;
    }

    @Override
    public boolean isCompactLayout() {
        return this.compactLayout;
    }
}
