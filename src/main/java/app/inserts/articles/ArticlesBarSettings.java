/*
 * Carousel settings for the bar layout: a 14-point title, no top edge padding, and an article
 * count capped at ten.
 */
package app.inserts.articles;

import app.agenda.ViewContext;
import app.carousel.render.CarouselModel;
import app.core.model.StyleKey;
import app.core.model.Typography;
import e.a.a.grid.LayoutType;
import app.ui.Coroutines;

import kotlin.Pair;

import java.util.Map;

public final class ArticlesBarSettings extends CarouselModel {

    public final LayoutType type = LayoutType.BAR;

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        return Coroutines.mapOf(new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.ofSize(14.0F)));
    }

    public ArticlesBarSettings(final ViewContext context, final Map<String, ? extends Object> params) {
        super(context, params);
    }

    @Override
    public float getTopEdgePadding() {
        return 0;
    }

    /**
     * Defaults to 10 when unset and caps larger values, so 25 yields 10 while 4 stays 4.
     */
    @Override
    public int getNumberOfArticles() {
        Integer num = getInteger(StyleKey.NUMBER_OF_ARTICLES);
        int min = num != null ? num : 10;
        return min <= 10 ? min : 10;
    }

    @Override
    public LayoutType getGridType() {
        return this.type;
    }
}
