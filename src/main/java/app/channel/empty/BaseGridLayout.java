/*
 * Supplies the layout settings of a grid screen: paddings, gaps, row and column limits, grid type,
 * the inserts to show, and the empty-state and error texts. Most getters read an optional style
 * value and fall back to a spacing dimension or a fixed default, so subclasses change behaviour by
 * overriding single getters. The empty title and message call back into getTitle and getMessage,
 * so a subclass that overrides those also changes its empty-state text, unless the style sets
 * EMPTY_TITLE or EMPTY_MESSAGE.
 */
package app.channel.empty;

import e.a.a.grid.LayoutType;
import app.agenda.ViewContext;
import app.insert.Insert;
import app.core.model.DimensionKey;
import app.core.model.Spacing;
import app.core.model.StyleKey;
import app.navbar.TopBarModel;
import app.json.JsonMapsKt;
import app.json.JsonValue;
import app.ui.Coroutines;
import kotlin.Lazy;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseGridLayout extends TopBarModel
{
    public final Lazy emptyTitle;
    public final Lazy emptyMessage;
    public final Lazy defaultIcon;
    public final Lazy errorTitle;
    public final Lazy errorMessage;

    public BaseGridLayout(ViewContext context, Map<String, ? extends Object> properties) {
        super(context, properties);
        this.defaultIcon = Coroutines.lazy(DefaultIconProvider.INSTANCE);
        // Passing this lets FallbackTextProvider call the subclass's overridden getTitle and
        // getMessage when the empty text is read.
        this.emptyTitle = Coroutines.lazy(new FallbackTextProvider(1, this, context));
        this.emptyMessage = Coroutines.lazy(new FallbackTextProvider(0, this, context));
        // Error texts back this class's own getTitle and getMessage, which apply only when a
        // subclass does not override them.
        this.errorTitle = Coroutines.lazy(new ErrorTextProvider(1, context));
        this.errorMessage = Coroutines.lazy(new ErrorTextProvider(0, context));
    }

    /** The style's spacing level, which sizes the grid's default padding and gaps. */
    public final Spacing getDimensions() {
        return getSpacing();
    }

    /**
     * The style's EDGE_PADDING wins; otherwise the magazine-grid edge padding of the current
     * spacing level is used. The top, left and right paddings fall back to this method, so
     * overriding it moves all three unless a side is set in the style.
     */
    public float getEdgePadding() {
        Float edgePadding = this.getFloat(StyleKey.EDGE_PADDING);
        return edgePadding != null ? edgePadding.floatValue() : this.getDimensions().getDimension(DimensionKey.GRID_MAGAZINE_EDGE_PADDING);
    }

    public float getHorizontalGap() {
        Float horizontalGap = this.getFloat(StyleKey.HORIZONTAL_GAP);
        return horizontalGap != null ? horizontalGap.floatValue() : this.getDimensions().getDimension(DimensionKey.GRID_MAGAZINE_HORIZONTAL_GAP);
    }

    /**
     * Works in two passes. First, each map in the INSERTS list becomes an Insert, and maps for
     * which Insert.create returns null are dropped. Then only inserts whose media matches their
     * condition are kept. For example, three maps where one is rejected and one fails its
     * condition yield one insert. When INSERTS does not cast to a list, the result is the empty
     * list.
     */
    public final List<Insert> getVisibleItems() {
        Iterable inserts = (List) this.resolveValue(StyleKey.INSERTS).castTo(List.class, true);
        List<Insert> result;
        if (inserts != null) {
            ArrayList<Insert> created = new ArrayList<>();
            for (Map map : (Iterable<Map>) inserts) {
                Insert insert = Insert.create(map, this.context);
                if (insert != null) {
                    created.add(insert);
                }
            }
            result = new ArrayList<>();
            for (Insert insert : created) {
                // only inserts whose "condition" holds are shown
                if (insert.context.getMedia().matches(JsonMapsKt.valueAt(insert.data, "condition", false, 2))) {
                    result.add(insert);
                }
            }
        } else {
            result = EmptyList.INSTANCE;
        }
        return result;
    }

    /**
     * Looks for a row count in this order: compact's portrait.numberOfRows, compact's
     * numberOfRows, the overrides' portrait.numberOfRows, then the NUMBER_OF_ROWS style value. The
     * first present value decides, and if it does not convert to an integer the result is 1
     * without trying later sources. Example: overrides whose compact holds numberOfRows 2, with a
     * top-level portrait.numberOfRows of 3, return 2.
     */
    public final int getNumberOfRows() {
        Map<String, Object> properties = this.overrides;
        Map compact = properties != null ? JsonMapsKt.valueAt(properties, "compact", false, 2).castTo(Map.class, true) : null;
        // values from the "compact" section take precedence
        if (compact != null) {
            JsonValue value = JsonMapsKt.valueAt(compact, "portrait.numberOfRows", false, 2);
            // A JSON null is turned into Java null so the lookup falls through to the next key.
            if (value.isNull()) {
                value = null;
            }
            if (value != null) {
                Integer rows = value.toInteger();
                return rows != null ? rows.intValue() : 1;
            }
            value = JsonMapsKt.valueAt(compact, "numberOfRows", false, 2);
            if (value.isNull()) {
                value = null;
            }
            if (value != null) {
                Integer rows = value.toInteger();
                return rows != null ? rows.intValue() : 1;
            }
        }
        JsonValue portraitValue = null;
        Map<String, Object> currentProperties = this.overrides;
        if (currentProperties != null) {
            JsonValue candidate = JsonMapsKt.valueAt(currentProperties, "portrait.numberOfRows", false, 2);
            if (!candidate.isNull()) {
                portraitValue = candidate;
            }
        }
        // The style's NUMBER_OF_ROWS is the last source; with no integer there either, the count
        // is 1.
        JsonValue value = portraitValue != null ? portraitValue : this.resolveValue(StyleKey.NUMBER_OF_ROWS);
        Integer rows = value.toInteger();
        return rows != null ? rows.intValue() : 1;
    }

    public LayoutType getGridType() {
        return LayoutType.COLUMNS;
    }

    public int getMaximumNumberOfColumns() {
        Integer maximumNumberOfColumns = this.getInteger(StyleKey.MAXIMUM_NUMBER_OF_COLUMNS);
        return maximumNumberOfColumns != null ? maximumNumberOfColumns.intValue() : 4;
    }

    public boolean isCompactLayout() {
        return false;
    }

    /**
     * The default minimum column width is 300; ChannelsGridLayout lowers it to 150.
     */
    public float getMinimumWidthForColumn() {
        Float minimumWidth = this.getFloat(StyleKey.MINIMUM_WIDTH_FOR_COLUMN);
        return minimumWidth != null ? minimumWidth.floatValue() : 300f;
    }

    public float getVerticalGap() {
        Float verticalGap = this.getFloat(StyleKey.VERTICAL_GAP);
        return verticalGap != null ? verticalGap.floatValue() : this.getDimensions().getDimension(DimensionKey.GRID_MAGAZINE_VERTICAL_GAP);
    }

    public final boolean isOmitEdgePaddingForSingleColumn() {
        Boolean omitEdgePadding = this.getBoolean(StyleKey.OMIT_EDGE_PADDING_FOR_SINGLE_COLUMN);
        return omitEdgePadding != null ? omitEdgePadding.booleanValue() : true;
    }

    public final String getEmptyTitle() {
        return (String) this.emptyTitle.getValue();
    }

    /**
     * Off by default here, while the magazine, notification and rows layouts default it to true.
     */
    public boolean isShowScrollIndicator() {
        Boolean showScrollIndicator = this.getBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        return showScrollIndicator != null ? showScrollIndicator.booleanValue() : false;
    }

    /**
     * The base title is the error title. Layouts with their own empty text override this method
     * and getMessage, and getEmptyTitle and getEmptyMessage fall back to those overrides.
     */
    public String getTitle() {
        return (String) this.errorTitle.getValue();
    }

    public String getMessage() {
        return (String) this.errorMessage.getValue();
    }

    /**
     * Each side takes its own style value, else getEdgePadding. For example, with only
     * EDGE_PADDING 16 set, the top, left and right paddings are all 16.
     */
    public float getTopEdgePadding() {
        Float topEdgePadding = this.getFloat(StyleKey.TOP_EDGE_PADDING);
        return topEdgePadding != null ? topEdgePadding.floatValue() : this.getEdgePadding();
    }

    public float getLeftEdgePadding() {
        Float leftEdgePadding = this.getFloat(StyleKey.LEFT_EDGE_PADDING);
        return leftEdgePadding != null ? leftEdgePadding.floatValue() : this.getEdgePadding();
    }

    public float getRightEdgePadding() {
        Float rightEdgePadding = this.getFloat(StyleKey.RIGHT_EDGE_PADDING);
        return rightEdgePadding != null ? rightEdgePadding.floatValue() : this.getEdgePadding();
    }

    public final String getEmptyMessage() {
        return (String) this.emptyMessage.getValue();
    }
}
