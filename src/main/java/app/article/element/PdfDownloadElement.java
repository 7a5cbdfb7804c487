/*
 * Renders a media item as a PDF download link. getCaption wraps the stored link in a custom-scheme
 * URL that also carries the pdf extension and the article id as the title. The anchor's text is
 * the label attribute resolved through the article history, or a default text when no label is
 * set.
 */
package app.article.element;

import android.net.Uri;

import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.json.JsonMapsKt;

import kotlin.Pair;

import java.util.Map;

public final class PdfDownloadElement extends MediaItem {
    public final String link;

    @Override
    public String getCaption(final ArticleContext articleContext) {
        // Percent-encoding keeps characters such as & and ? in the link from splitting the outer
        // query string.
        String encoded = Uri.encode(link);

        String baseUrl = "o4c-cached-file" + "://";

        String id = String.valueOf(articleContext.getArticle().getId());
        String url = baseUrl + "?url=" + encoded + "&extension=" + "pdf" + "&title=" + id;

        String label = JsonMapsKt.lookup(attributes, "label", false, 2).get(String.class, true);
        String text = label != null ? articleContext.getHistory().resolve(label) : "Click to download";

        HtmlElement a = new HtmlElement(HtmlTag.ANCHOR, kotlin.collections.MapsKt.mapOf(
                new Pair<>("class", "media file pdf"),
                new Pair<>("href", url)
        ), text);

        return a.render();
    }

    public PdfDownloadElement(String link, Map<String, ? extends Object> data, MediaType type) {
        super(data, type);
        this.link = link;
    }
}
