/*
 * Renders a widget placeholder. The widgettype and instance attributes of the media item become a
 * div carrying a class, a data-id and a data-type. getCaption returns null unless both attributes
 * are present.
 */
package app.article.element;

import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.json.JsonMapsKt;

import kotlin.Pair;

import java.util.Map;

public final class WidgetElement extends MediaItem {
    public final String getWidgetType() {
        return JsonMapsKt.lookup(attributes, "widgettype", false, 2).get(String.class, false);
    }

    public final String getInstance() {
        return JsonMapsKt.lookup(attributes, "instance", false, 2).get(String.class, false);
    }

    @Override
    public String getCaption(final ArticleContext articleContext) {
        String widgetType = getWidgetType();

        if (widgetType != null && getInstance() != null) {
            // The class joins the fixed o4c-widget class with the widget type, e.g. type poll
            // gives "o4c-widget poll".
            HtmlElement widget = new HtmlElement(HtmlTag.DIV, kotlin.collections.MapsKt.mapOf(
                    new Pair<>("class", "o4c-widget " + getWidgetType()),
                    new Pair<>("data-id", getInstance()),
                    new Pair<>("data-type", getWidgetType())
            ), null, 4);

            return widget.render();
        }

        return null;
    }

    public WidgetElement(Map data, MediaType type) {
        super(data, type);
    }
}
