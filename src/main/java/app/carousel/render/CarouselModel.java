/*
 * Grid style for the carousel itself, reporting the CAROUSEL cell and layout types. It picks a
 * page indicator from the style once at construction and reads the column span and article count
 * from the style, with defaults.
 */
package app.carousel.render;

import app.agenda.ViewContext;
import app.channel.empty.BaseGridLayout;
import app.core.model.CellType;
import app.core.model.StyleKey;
import e.a.a.grid.LayoutType;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class CarouselModel extends BaseGridLayout {
    public final CellType carouselType = CellType.CAROUSEL;
    public final LayoutType layoutType = LayoutType.CAROUSEL;
    public final CarouselIndicator pageControlType;

    @Override
    public LayoutType getGridType() {
        return this.layoutType;
    }

    @Override
    public int getPreferredColumnSpan() {
        Integer span = getInteger(StyleKey.PREFERRED_COLUMN_SPAN);
        // Defaults to two columns when the style sets no span.
        return span != null ? span.intValue() : 2;
    }

    @Override
    public CellType getLayoutType() {
        return this.carouselType;
    }

    public CarouselModel(ViewContext context, Map<String, ? extends Object> style) {
        super(context, style);
        CarouselIndicator carouselIndicator;
        String pageControlCode = getString(StyleKey.PAGE_CONTROL_TYPE);
        CarouselIndicator found = null;
        // LINES stays the indicator unless the PAGE_CONTROL_TYPE string equals the code of one of
        // the first two CarouselIndicator constants.
        carouselIndicator = CarouselIndicator.LINES;
        if (pageControlCode != null) {
            CarouselIndicator[] values = CarouselIndicator.values();
            int i = 0;
            while (true) {
                if (i >= 2) {
                    break;
                }
                CarouselIndicator carouselIndicator2 = values[i];
                if (Intrinsics.areEqual(carouselIndicator2.code, pageControlCode)) {
                    found = carouselIndicator2;
                    break;
                }
                i++;
            }
            if (found != null) {
                carouselIndicator = found;
            }
        }
        this.pageControlType = carouselIndicator;
    }

    /**
     * Article count comes from NUMBER_OF_ARTICLES, is 3 when absent and is capped at 10, so 25
     * gives 10 while 7 stays 7. Values below the cap, zero and negatives included, pass unchanged.
     */
    public int getNumberOfArticles() {
        Integer i = getInteger(StyleKey.NUMBER_OF_ARTICLES);
        int valueFromStyle = i != null ? i.intValue() : 3;
        if (valueFromStyle > 10) {
            return 10;
        }
        return valueFromStyle;
    }
}
