/*
 * A single-column, row-based grid whose empty-state texts and icons are the conversation ones. Its
 * title and message come from ConversationsTextProvider, and Lazy fields hold the
 * empty-conversations image and the new-conversation icon. It reports ROWS, at most one column and
 * a compact layout, and its scroll indicator defaults to true. Paddings, gaps and row count come
 * from BaseGridLayout.
 */
package app.channel.empty;

import e.a.a.grid.LayoutType;
import app.agenda.ViewContext;
import app.core.model.StyleKey;
import app.ui.Coroutines;
import kotlin.Lazy;

import java.util.Map;

/**
 * Only one column.
 */
public final class RowsLayout extends BaseGridLayout
{
    public final Lazy emptyIcon = Coroutines.lazy(ConversationsIconProvider.DEFAULT_INSTANCE);
    public final Lazy newConversationAction = Coroutines.lazy(ConversationsIconProvider.NEW_CONVERSATION_INSTANCE);
    public final Lazy emptyTitle5;
    public final Lazy emptyMessage5;
    public final int columnCount = -1;
    public final LayoutType gridType = LayoutType.ROWS;
    public final boolean compactLayout = true;
    public final int maxColumns = 1;
    public final boolean showScrollIndicator;

    public RowsLayout(ViewContext context, Map<String, ? extends Object> properties) {
        super(context, properties);
        emptyTitle5 = Coroutines.lazy(new ConversationsTextProvider(1, context));
        emptyMessage5 = Coroutines.lazy(new ConversationsTextProvider(0, context));
        // Read once at construction; an unset value gives true rather than the base default of
        // false.
        Boolean showScrollIndicatorValue = getBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        showScrollIndicator = showScrollIndicatorValue != null ? showScrollIndicatorValue.booleanValue() : true;
    }

    @Override
    public int getMaximumNumberOfColumns() {
        return this.maxColumns;
    }

    @Override
    public String getMessage() {
        return (String) this.emptyMessage5.getValue();
    }

    @Override
    public String getTitle() {
        return (String) this.emptyTitle5.getValue();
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
