/*
 * Builds the video box for an embedded item. The box is an outer mediaItem video div holding a
 * placeholder with an iframe that loads the link. An empty padding div follows, and its top
 * padding reserves the frame's aspect ratio. MssVideoMedia replaces this box entirely.
 */
package app.article.element;

import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.ui.Coroutines;

import java.util.Map;

import kotlin.Pair;

public class EmbedMedia extends NavItem {
  public EmbedMedia(String link, Map<String, ? extends Object> data, MediaType type, long artId) {
    super(link, data, type, artId);
  }
  @Override public HtmlElement buildVideoBox() {
    HtmlTag tag = HtmlTag.DIV;
    HtmlElement videoBox = new HtmlElement(tag, kotlin.collections.MapsKt.mapOf(new Pair<>("class", "mediaItem video")), null, 4);
    Map placeholderAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "placeholder"));
    HtmlElement placeholder = new HtmlElement(tag, placeholderAttributes, null, 4);
    Map iframeAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("src", link), new Pair<>("type", "text/html"), new Pair<>("seamless", null), new Pair<>("frameborder", 0), new Pair<>("allowfullscreen", null));
    HtmlElement iframe = new HtmlElement(HtmlTag.IFRAME, iframeAttributes, null, 4);
    placeholder.addElement(iframe);
    videoBox.addElement(placeholder);
    // Top padding in percent is relative to the box width, so height/width times 100 keeps the
    // shape; a 640x360 source gives 0.5625, or 56.25 before formatting.
    double aspectRatio = (double) height / width;
    Map paddingAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("style", "padding-top: " + Coroutines.formatNumber(aspectRatio * 100) + '%'));
    HtmlElement padding = new HtmlElement(tag, paddingAttributes, null, 4);
    videoBox.addElement(padding);
    return videoBox;
  }
}
