/*
 * Builds a Vimeo video box in one of two forms, depending on whether the item is local. Local
 * items get a native video element with controls, loading both the file and its poster through the
 * local content scheme. Other items get an iframe that carries the link only in data-link. In both
 * forms the placeholder is followed by a padding div that reserves the aspect ratio.
 */
package app.article.element;

import android.net.Uri;

import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.ui.Coroutines;

import java.util.Map;

import kotlin.Pair;

public final class VimeoVideoMedia extends NavItem {
  public VimeoVideoMedia(String link, Map<String, ? extends Object> data, MediaType type, long artId) {
    super(link, data, type, artId);
  }
  @Override public HtmlElement buildVideoBox() {
    // For a 1280x720 video, 720/1280 = 0.5625 gives a padding-top of 56.25 before formatting.
    double aspectRatio = (double) height / width;
    HtmlTag tag = HtmlTag.DIV;
    Map paddingAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("style", "padding-top: " + Coroutines.formatNumber(aspectRatio * 100) + '%'));
    HtmlElement padding = new HtmlElement(tag, paddingAttributes, null, 4);
    String clazz = "mediaItem video";
    HtmlElement videoBox = new HtmlElement(tag, kotlin.collections.MapsKt.mapOf(new Pair<>("class", clazz)), null, 4);
    Map placeholderAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "placeholder"));
    HtmlElement placeholder = new HtmlElement(tag, placeholderAttributes, null, 4);
    if (this.isLocal()) {
      // Local videos play in a native video element through the local content scheme.
      Pair[] videoAttributes = new Pair[5];
      String encodedLink = Uri.encode(link);
      videoAttributes[0] = new Pair<>("src", "o4c-local-content-uri" + "://?uri=" + encodedLink);
      // The poster is the encoded getDescription() value, loaded through the same local scheme as
      // the video.
      String encodedCover = Uri.encode(getDescription());
      videoAttributes[1] = new Pair<>("poster", "o4c-local-content-uri" + "://?uri=" + encodedCover);
      videoAttributes[2] = new Pair<>("controls", null);
      // controlsList nodownload asks the browser to hide the download option in the native
      // controls.
      videoAttributes[3] = new Pair<>("controlsList", "nodownload");
      videoAttributes[4] = new Pair<>("class", "html video");
      Map videoMap = kotlin.collections.MapsKt.mapOf(videoAttributes);
      HtmlElement video = new HtmlElement(HtmlTag.VIDEO, videoMap, null, 4);
      placeholder.addElement(video);
      videoBox.addElement(placeholder);
    } else {
      // The iframe has no src attribute; the link sits only in data-link next to the addin-vimeo
      // class.
      Pair[] iframeAttributes = new Pair[9];
      iframeAttributes[0] = new Pair<>("class", "addin-vimeo");
      iframeAttributes[1] = new Pair<>("data-link", link);
      iframeAttributes[2] = new Pair<>("type", "text/html");
      iframeAttributes[3] = new Pair<>("seamless", null);
      iframeAttributes[4] = new Pair<>("frameborder", 0);
      // Fullscreen is granted through the standard allowfullscreen and allow attributes plus the
      // webkit and moz prefixed forms.
      iframeAttributes[5] = new Pair<>("allowfullscreen", null);
      iframeAttributes[6] = new Pair<>("allow", "fullscreen");
      iframeAttributes[7] = new Pair<>("webkitallowfullscreen", null);
      iframeAttributes[8] = new Pair<>("mozallowfullscreen", null);
      Map iframeMap = kotlin.collections.MapsKt.mapOf(iframeAttributes);
      HtmlElement iframe = new HtmlElement(HtmlTag.IFRAME, iframeMap, null, 4);
      placeholder.addElement(iframe);
      videoBox.addElement(placeholder);
    }
    // The padding is appended after the placeholder in both branches, so it is the box's last
    // child.
    videoBox.addElement(padding);
    return videoBox;
  }
}
