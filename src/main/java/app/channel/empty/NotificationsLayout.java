/*
 * A single-column, row-based grid for the notifications screen. It reports ROWS, at most one
 * column and a compact layout, and takes its empty title and message from the notification
 * strings. BaseGridLayout's empty title and message fall back to these same overrides, while
 * paddings, gaps and row count are inherited unchanged.
 */
package app.channel.empty;

import e.a.a.grid.LayoutType;
import app.agenda.ViewContext;
import app.core.model.StyleKey;
import app.ui.Coroutines;
import kotlin.Lazy;

import java.util.Map;

public final class NotificationsLayout extends BaseGridLayout
{
    public final Lazy emptyIcon = Coroutines.lazy(NotificationsIconProvider.INSTANCE);
    public final Lazy emptyTitle6;
    public final Lazy emptyMessage6;
    public final LayoutType gridType = LayoutType.ROWS;
    public final boolean compactLayout = true;
    public final int maxColumns = 1;
    public final boolean showScrollIndicator;

    public NotificationsLayout(ViewContext context, Map<String, ? extends Object> properties) {
        super(context, properties);
        emptyTitle6 = Coroutines.lazy(new NotificationsTextProvider(1, context));
        emptyMessage6 = Coroutines.lazy(new NotificationsTextProvider(0, context));
        // Read once here; an unset SHOW_SCROLL_INDICATOR gives true, where the base class would
        // give false.
        Boolean showScrollIndicatorValue = getBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        showScrollIndicator = showScrollIndicatorValue != null ? showScrollIndicatorValue.booleanValue() : true;
    }

    @Override
    public int getMaximumNumberOfColumns() {
        return this.maxColumns;
    }

    @Override
    public String getMessage() {
        return (String) this.emptyMessage6.getValue();
    }

    @Override
    public String getTitle() {
        return (String) this.emptyTitle6.getValue();
    }

    @Override
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator;
    }

    @Override
    public boolean isCompactLayout() {
        return this.compactLayout;
    }

    @Override
    public LayoutType getGridType() {
        return this.gridType;
    }
}
