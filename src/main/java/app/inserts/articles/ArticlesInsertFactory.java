/*
 * Turns stored insert parameters into a carousel-style cell. It resolves a channel context from
 * the optional parent parameter, picks a layout by matching the type parameter against layout
 * labels, and constructs the matching insert cell. It returns null when no context is found or
 * when the chosen layout has no case below.
 */
package app.inserts.articles;

import android.util.Log;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.carousel.render.CarouselInsert;
import e.a.a.grid.CellItem;
import e.a.a.grid.LayoutType;
import app.insert.Insert;
import app.insert.InsertCell;
import app.json.JsonMapsKt;
import app.ui.Coroutines;

import java.util.Map;

/**
 * Inserts a Carousel cell from its stored parameters.
 */
public final class ArticlesInsertFactory extends Insert {
    public ArticlesInsertFactory(final Map<String, ? extends Object> data, final ViewContext context) {
        super(data, context);
    }

    @Override
    public CellItem toCell() {
        final Map<String, Object> params = getParams();
        final String parent = params != null ? JsonMapsKt.valueAtDefault(params, "parent", false, 2).valueAs(String.class, true) : null;
        // ArticlesParentContext is a suspend function, so it is run through Coroutines.runSuspend
        // and its result is cast to a channel context.
        final ChannelContext channelContext = (ChannelContext) Coroutines.runSuspend(null,
                (scope, continuation) -> ArticlesParentContextKt.ArticlesParentContext(this, parent, (kotlin.coroutines.Continuation) continuation), 1, null);
        InsertCell cell = null;
        if (channelContext != null) {
            final Map<String, Object> params2 = getParams();
            LayoutType type = null;
            if (params2 != null) {
                final String code = JsonMapsKt.valueAtDefault(params2, "type", false, 2).valueAs(String.class, true);
                if (code != null) {
                    // The first layout whose label equals the type string wins; an unknown or
                    // missing type falls back to CAROUSEL.
                    for (LayoutType candidate : LayoutType.values()) {
                        if (code.equals(candidate.getLabel())) {
                            type = candidate;
                            break;
                        }
                    }
                }
            }
            if (type == null) {
                type = LayoutType.CAROUSEL;
            }

            // Positions of the supported layouts in LayoutType
            switch (type.ordinal()) {
                case 3:
                    cell = new CarouselInsert(this, channelContext, getParams());
                    break;

                case 4:
                    cell = new ArticlesBricksInsert(this, channelContext, getParams());
                    break;

                case 5:
                    cell = new ArticlesBarInsert(this, channelContext, getParams());
                    break;

                // Other layouts are only logged, leaving cell null.
                default:
                    Log.e("Inserts", type + " is not supported for a Carousel!");
            }
        }
        return cell;
    }
}
