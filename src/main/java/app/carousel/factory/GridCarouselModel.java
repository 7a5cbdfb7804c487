/*
 * Grid style model for carousels whose layout type comes from the GRID_LAYOUT_TYPE style string.
 * It uses a 14-size title font and hides titles unless the style enables them.
 */
package app.carousel.factory;

import app.agenda.ViewContext;
import app.channel.empty.ChannelsGridLayout;
import app.core.model.StyleKey;
import app.core.model.Typography;
import e.a.a.grid.LayoutType;
import app.ui.Coroutines;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GridCarouselModel extends ChannelsGridLayout {
    public final LayoutType layoutType;

    @Override
    public LayoutType getGridType() {
        return this.layoutType;
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        return Coroutines.mapOf(new Pair<>(StyleKey.TITLE_FONT, Typography.companion.ofSize(14.0f)));
    }

    @Override
    public boolean isShowTitle() {
        Boolean showTitle = getBoolean(StyleKey.SHOW_TITLE);
        // A missing SHOW_TITLE value counts as false.
        return showTitle != null ? showTitle.booleanValue() : false;
    }

    public GridCarouselModel(ViewContext context, Map<String, ? extends Object> style) {
        super(context, style);
        LayoutType layoutType;
        layoutType = LayoutType.BAR;
        String gridLayoutCode = getString(StyleKey.GRID_LAYOUT_TYPE);
        if (gridLayoutCode != null) {
            LayoutType[] values = LayoutType.values();
            int i = 0;
            while (true) {
                // Reset on each pass so that, when none of the six constants checked has a label
                // equal to the code, the loop ends with null and the fallback below applies.
                layoutType = null;
                if (i >= 6) {
                    break;
                }
                LayoutType layoutType2 = values[i];
                if (Intrinsics.areEqual(layoutType2.getLabel(), gridLayoutCode)) {
                    layoutType = layoutType2;
                    break;
                }
                i++;
            }
            // An unmatched code, such as a misspelled label, also ends up as BAR, as does a
            // missing code, so layoutType is never null.
            if (layoutType == null) {
                layoutType = LayoutType.BAR;
            }
        }

        this.layoutType = layoutType;
    }
}
