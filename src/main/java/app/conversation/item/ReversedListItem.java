package app.conversation.item;

import app.agenda.CollectionNode;
import e.a.a.grid.LayoutType;
import app.profile.list.ProfileListBase;

import java.util.Map;

/**
 * Profile list shown in ROWS layout, with no scroll indicator and no dividers.
 */
public final class ReversedListItem extends ProfileListBase {

    public final LayoutType layoutType;
    public final boolean isFullWidth;

    @Override
    public LayoutType getGridType() {
        return this.layoutType;
    }

    @Override
    public boolean isCompactLayout() {
        // Always true, because isFullWidth is fixed in the constructor.
        return this.isFullWidth;
    }

    @Override
    public boolean isShowScrollIndicator() {
        return false;
    }

    @Override
    public boolean isDividerShown() {
        return false;
    }


    public ReversedListItem(CollectionNode context, Map<String, ?> styleParams) {
        super(context, styleParams);
        this.layoutType = LayoutType.ROWS;
        this.isFullWidth = true;
    }
}
