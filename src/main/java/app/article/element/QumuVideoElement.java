/*
 * Renders a video through a player script loaded from the screen defaults, instead of the plain
 * video tag VideoElement uses. When a script URL is configured, getCaption builds a container
 * holding a placeholder with the script tag and an iframe for the video URL, followed by a padding
 * div sized to the aspect ratio. Width, height and url come from VideoElement's constructor.
 */
package app.article.element;

import app.ui.Coroutines;
import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.json.JsonMapsKt;

import kotlin.Pair;

import java.util.Map;

public final class QumuVideoElement extends VideoElement {
    @Override
    public String getCaption(final ArticleContext articleContext) {
        String script = JsonMapsKt.lookup(articleContext.getScreenState().getDefaults(),
                "qumuVideoScript", false, 2).get(String.class, true);

        // Without a configured script no markup is produced and null is returned.
        if (script != null) {
            HtmlElement media = new HtmlElement(HtmlTag.DIV, kotlin.collections.MapsKt.mapOf(
                    new Pair<>("class", "mediaItem video")
            ), null, 4);

            HtmlElement vid = new HtmlElement(HtmlTag.DIV, kotlin.collections.MapsKt.mapOf(
                    new Pair<>("class", "placeholder")
            ), null, 4);

            vid.addElement(new HtmlElement(HtmlTag.SCRIPT, kotlin.collections.MapsKt.mapOf(
                    new Pair<>("type", "text/javascript"),
                    new Pair<>("src", script)
            ), null, 4));

            vid.addElement(new HtmlElement(HtmlTag.IFRAME, kotlin.collections.MapsKt.mapOf(
                    new Pair<>("src", url),
                    new Pair<>("seamless", null),
                    new Pair<>("frameborder", 0),
                    new Pair<>("allowfullscreen", null),
                    new Pair<>("webkitallowfullscreen", null)
            ), null, 4));

            media.addElement(vid);

            // With the 1280x720 fallback this is 720 / 1280 = 0.5625, so 56.25 is passed to
            // formatPercent for the padding-top.
            double paddingTop = (double) height / width;

            media.addElement(new HtmlElement(HtmlTag.DIV, kotlin.collections.MapsKt.mapOf(
                    new Pair<>("style", "padding-top: " + Coroutines.formatPercent(paddingTop * 100) + '%')
            ), null, 4));

            return media.render();
        }

        return null;
    }

    public QumuVideoElement(String link, Map<String, ? extends Object> data, MediaType type, long artId) {
        super(link, data, type, artId);
    }
}
