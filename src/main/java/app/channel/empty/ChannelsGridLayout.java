/*
 * Grid settings for the channels screen. The grid type, thumbnail style, paddings and gaps come
 * from the style with channels-specific fallbacks, and the empty title and message are the channel
 * strings. The grid type, edge padding and both gaps are resolved once in the constructor and
 * returned unchanged afterwards, while the thumbnail type is looked up on each call. The inherited
 * top, left and right paddings fall back to the overridden getEdgePadding, so they share the
 * channels edge padding.
 */
package app.channel.empty;

import e.a.a.grid.LayoutType;
import app.ui.channel.ChannelLayout;
import app.agenda.ViewContext;
import app.core.model.CellType;
import app.core.model.DimensionKey;
import app.core.model.StyleKey;
import app.ui.Coroutines;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class ChannelsGridLayout extends BaseGridLayout
{
    public final Lazy emptyIcon = Coroutines.lazy(ChannelsIconProvider.INSTANCE);
    public final Lazy emptyTitle3;
    public final Lazy emptyMessage3;
    public final CellType viewType = CellType.CHANNELS_GRID;
    public final LayoutType gridType;
    public final float edgePadding;
    public final float verticalGap;
    public final float horizontalGap;

    public ChannelsGridLayout(ViewContext context, Map<String, ? extends Object> properties) {
        super(context, properties);
        emptyTitle3 = Coroutines.lazy(new ChannelsTextProvider(1, context));
        emptyMessage3 = Coroutines.lazy(new ChannelsTextProvider(0, context));
        // Picks the first LayoutType whose label equals the GRID_LAYOUT_TYPE string; a missing or
        // unknown label leaves COLUMNS.
        LayoutType result = null;
        String string = this.getString(StyleKey.GRID_LAYOUT_TYPE);
        if (string != null) {
            for (LayoutType type : LayoutType.values()) {
                if (Intrinsics.areEqual(type.getLabel(), string)) {
                    result = type;
                    break;
                }
            }
        }
        result = result != null ? result : LayoutType.COLUMNS;
        gridType = result;
        // Each value prefers the style and otherwise uses the channels-grid dimension of the
        // current spacing level, not the magazine one the base class uses.
        Float edgePaddingValue = this.getFloat(StyleKey.EDGE_PADDING);
        edgePadding = edgePaddingValue != null ? edgePaddingValue.floatValue() : this.getDimensions().getDimension(DimensionKey.CHANNELS_GRID_EDGE_PADDING);
        Float verticalGapValue = this.getFloat(StyleKey.VERTICAL_GAP);
        verticalGap = verticalGapValue != null ? verticalGapValue.floatValue() : this.getDimensions().getDimension(DimensionKey.CHANNELS_GRID_VERTICAL_GAP);
        Float horizontalGapValue = this.getFloat(StyleKey.HORIZONTAL_GAP);
        horizontalGap = horizontalGapValue != null ? horizontalGapValue.floatValue() : this.getDimensions().getDimension(DimensionKey.CHANNELS_GRID_HORIZONTAL_GAP);
    }

    @Override
    public float getMinimumWidthForColumn() {
        Float minimumWidth = this.getFloat(StyleKey.MINIMUM_WIDTH_FOR_COLUMN);
        return minimumWidth != null ? minimumWidth.floatValue() : 150f;
    }

    @Override
    public String getMessage() {
        return (String) this.emptyMessage3.getValue();
    }

    /**
     * Compares the CHANNEL_THUMB_TYPE string with each ChannelLayout code and takes the first
     * match; an absent or unmatched value gives NORMAL.
     */
    public final ChannelLayout getChannelThumbType() {
        ChannelLayout result = null;
        String string = this.getString(StyleKey.CHANNEL_THUMB_TYPE);
        if (string != null) {
            for (ChannelLayout layout : ChannelLayout.values()) {
                if (Intrinsics.areEqual(layout.code, string)) {
                    result = layout;
                    break;
                }
            }
        }
        result = result != null ? result : ChannelLayout.NORMAL;
        return result;
    }

    @Override
    public float getEdgePadding() {
        return this.edgePadding;
    }

    @Override
    public CellType getLayoutType() {
        return this.viewType;
    }

    @Override
    public float getVerticalGap() {
        return this.verticalGap;
    }

    @Override
    public String getTitle() {
        return (String) this.emptyTitle3.getValue();
    }

    @Override
    public float getHorizontalGap() {
        return this.horizontalGap;
    }

    @Override
    public LayoutType getGridType() {
        return this.gridType;
    }
}
