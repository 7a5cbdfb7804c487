/*
 * Describes a video media item with known dimensions and renders it as an HTML5 video player. The
 * constructor reads the w and h entries from the data map. buildVideoBox nests a padding div and a
 * video tag inside a placeholder and an outer mediaItem container. getCaption renders that box as
 * is, while getEmbedHtml adds a featured class first. getDescription supplies the cover image URL.
 */
package app.article.element;

import android.net.Uri;

import app.ui.Coroutines;
import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.json.JsonMapsKt;

import kotlin.Pair;

import java.util.Map;

public class VideoElement extends DimensionedMedia {
    public final int width;
    public final int height;

    public final String url;
    public final long artId;

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public String getDescription() {
        String cover = JsonMapsKt.lookup(attributes, "cover", false, 2).get(String.class, true);

        // Only remote covers get the article id appended as an o4c_art query parameter; a local
        // cover is returned unchanged and a missing one stays null.
        if (cover != null && !isLocal()) {
            cover = Uri.parse(cover).buildUpon()
                    .appendQueryParameter("o4c_art", String.valueOf(artId))
                    .build().toString();
        }

        return cover;
    }

    /**
     * A fresh box is built on each call, so the featured class never leaks into the markup
     * getCaption produces.
     */
    @Override
    public String getEmbedHtml() {
        HtmlElement video = buildVideoBox();
        video.addClass("featured");
        return video.render();
    }

    @Override
    public String getCaption(final ArticleContext articleContext) {
        HtmlElement video = buildVideoBox();
        return video.render();
    }

    public HtmlElement buildVideoBox() {
        // The cast to double matters: integer division of 720 by 1280 would give 0 and collapse
        // the box.
        double paddingTop = (double) height / width;

        // Top padding in percent keeps the box at the video's aspect ratio
        HtmlElement pad = new HtmlElement(HtmlTag.DIV,
                kotlin.collections.MapsKt.mapOf(new Pair<>("style", "padding-top: " + Coroutines.formatPercent(paddingTop * 100) + '%')), null, 4);

        HtmlElement controller = new HtmlElement(HtmlTag.DIV,
                kotlin.collections.MapsKt.mapOf(new Pair<>("class", "placeholder")), null, 4);

        controller.addElement(pad);

        controller.addElement(new HtmlElement(HtmlTag.VIDEO,
                kotlin.collections.MapsKt.mapOf(new Pair<>("src", url),
                        new Pair<>("controls", null),
                        new Pair<>("controlsList", "nodownload"),
                        new Pair<>("class", "html video")), null, 4));

        HtmlElement video = new HtmlElement(HtmlTag.DIV,
                kotlin.collections.MapsKt.mapOf(new Pair<>("class", "mediaItem video")), null, 4);
        video.addElement(controller);
        return video;
    }

    public VideoElement(final String link, final Map<String, ? extends Object> data, final MediaType type, long artId) {
        super(data, type);
        this.url = link;
        this.artId = artId;

        Integer width = JsonMapsKt.lookup(data, "w", false, 2).asInt();
        Integer height = JsonMapsKt.lookup(data, "h", false, 2).asInt();

        // Missing dimensions fall back to 1280x720
        if (width == null || height == null) {
            // Both values are replaced even when only one is missing, so a lone w or h is ignored.
            width = 1280;
            height = 720;
        }

        this.width = width;
        this.height = height;
    }
}
