/*
 * Renders a media item as an embedded iframe: getCaption builds an iframe for the stored link at
 * full width with a height attribute of 166, with scrolling and the frame border turned off.
 */
package app.article.element;

import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;

import kotlin.Pair;

import java.util.Map;

public final class IframeElement extends MediaItem {
    /**
     * Used as the iframe's src attribute each time getCaption renders.
     */
    public final String link;

    @Override
    public String getCaption(final ArticleContext articleContext) {
        return new HtmlElement(HtmlTag.IFRAME, kotlin.collections.MapsKt.mapOf(
                new Pair<>("src", link),
                new Pair<>("width", "100%"),
                new Pair<>("height", 166),
                new Pair<>("scrolling", "no"),
                new Pair<>("frameborder", "no")
        ), null, 4).render();
    }

    public IframeElement(String link, Map<String, ? extends Object> data, MediaType type) {
        super(data, type);
        this.link = link;
    }
}
