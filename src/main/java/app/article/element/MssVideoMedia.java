/*
 * Renders an MSS video as a static link rather than an embedded player. The video box holds an
 * icon and an aspect-ratio padding div, and the whole box is wrapped in an anchor to the item's
 * link.
 */
package app.article.element;

import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.ui.Coroutines;

import java.util.Map;

import kotlin.Pair;

public final class MssVideoMedia extends EmbedMedia {
  public MssVideoMedia(String link, Map<String, ? extends Object> data, MediaType type, long artId) {
    super(link, data, type, artId);
  }
  @Override public HtmlElement buildVideoBox() {
    HtmlTag tag = HtmlTag.DIV;
    HtmlElement videoBox = new HtmlElement(tag, kotlin.collections.MapsKt.mapOf(new Pair<>("class", "mediaItem video mss")), null, 4);
    Map iconContainerAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "icon-container"));
    HtmlElement iconContainer = new HtmlElement(tag, iconContainerAttributes, null, 4);
    Map iconAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "icon"));
    HtmlElement icon = new HtmlElement(tag, iconAttributes, null, 4);
    iconContainer.addElement(icon);
    videoBox.addElement(iconContainer);
    // Same padding rule as EmbedMedia: height/width times 100 as the padding-top percent.
    double aspectRatio = (double) height / width;
    Map paddingAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("style", "padding-top: " + Coroutines.formatNumber(aspectRatio * 100) + '%'));
    HtmlElement padding = new HtmlElement(tag, paddingAttributes, null, 4);
    videoBox.addElement(padding);
    Map anchorAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("href", this.link));
    // The box is rendered to a string first and passed as the anchor's content, so later changes
    // to videoBox do not reach the returned element.
    return new HtmlElement(HtmlTag.ANCHOR, anchorAttributes, videoBox.render());
  }
}
