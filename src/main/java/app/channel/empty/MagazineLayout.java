/*
 * A magazine-style grid that keeps the base paddings, gaps and row handling. It reports the
 * MAGAZINE_VIEW cell type, uses the channel empty title and message, and defaults the scroll
 * indicator to true. It adds getEmptyIcon, backed by a lazy empty-channel image, which
 * BookmarksLayout overrides; a second Lazy holds the new-post icon.
 */
package app.channel.empty;

import app.agenda.ViewContext;
import app.core.model.CellType;
import app.core.model.Icon2;
import app.core.model.StyleKey;
import app.ui.Coroutines;
import kotlin.Lazy;

import java.util.Map;

public class MagazineLayout extends BaseGridLayout
{
    public final Lazy emptyIcon = Coroutines.lazy(EmptyIconProvider.DEFAULT_INSTANCE);
    public final Lazy newPostAction = Coroutines.lazy(EmptyIconProvider.NEW_POST_INSTANCE);
    public final Lazy emptyTitle4;
    public final Lazy emptyMessage4;
    public final int columnCount = -1;
    public final CellType viewType = CellType.MAGAZINE_VIEW;
    public final boolean showScrollIndicator;

    public MagazineLayout(ViewContext context, Map<String, ? extends Object> properties) {
        super(context, properties);
        emptyTitle4 = Coroutines.lazy(new EmptyTextProvider(1, context));
        emptyMessage4 = Coroutines.lazy(new EmptyTextProvider(0, context));
        // Read once at construction; unlike the base default of false, an unset
        // SHOW_SCROLL_INDICATOR means true here.
        Boolean showScrollIndicatorValue = getBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        showScrollIndicator = showScrollIndicatorValue != null ? showScrollIndicatorValue.booleanValue() : true;
    }

    public Icon2 getEmptyIcon() {
        return (Icon2) this.emptyIcon.getValue();
    }

    @Override
    public CellType getLayoutType() {
        return this.viewType;
    }

    @Override
    public String getMessage() {
        return (String) this.emptyMessage4.getValue();
    }

    @Override
    public String getTitle() {
        return (String) this.emptyTitle4.getValue();
    }

    @Override
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator;
    }
}
