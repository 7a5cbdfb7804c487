/*
 * Represents a single image and renders it as a lazily loaded background tile. fromData reads the
 * URL and size from item data, tags remote URLs with the article id and rejects near-empty images.
 * buildImageElement produces the shared tile markup. getCaption adds a size class and an optional
 * caption to that tile, and getEmbedHtml marks it as featured.
 */
package app.article.element;

import android.net.Uri;

import app.action.StringExtensionsKt;
import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.json.JsonMapsKt;
import app.ui.Coroutines;

import java.util.Map;

import kotlin.Pair;

public final class ImageMedia extends DimensionedMedia {
  public final String coverImageLink;
  public final int width;
  public final int height;
  public final String caption;
  public ImageMedia(String coverImageLink, int width, int height, String title, String caption, Map<String, ? extends Object> data, MediaType type) {
    super(data, type);
    this.coverImageLink = coverImageLink;
    this.width = width;
    this.height = height;
    this.caption = caption;
  }
  public static final ImageMedia fromData(Map<String, ? extends Object> data, MediaType type, long articleId) {
    // The full rendition's URL is preferred and the plain url key is the fallback; with neither,
    // the item is dropped by returning null.
    String url = JsonMapsKt.lookup(data, "full.url", false, 2).cast(String.class, true);
    if (url == null) {
      url = JsonMapsKt.lookup(data, "url", false, 2).cast(String.class, true);
    }
    if (url == null) {
      return null;
    }
    Boolean isLocal = JsonMapsKt.lookup(data, "isLocal", false, 2).cast(Boolean.class, false);
    // A missing isLocal flag counts as remote.
    if (isLocal != null ? !isLocal.booleanValue() : true) {
      // Remote images carry the article id as a query parameter.
      Uri uri = Uri.parse(url);
      Uri.Builder builder;
      Uri.Builder withArticle;
      Uri tagged;
      if (uri != null && (builder = uri.buildUpon()) != null
          && (withArticle = builder.appendQueryParameter("o4c_art", String.valueOf(articleId))) != null) {
        tagged = withArticle.build();
      } else {
        tagged = null;
      }
      url = String.valueOf(tagged);
    }
    // Width and height each prefer the full rendition's value, falling back to the plain w and h
    // keys.
    Integer width = JsonMapsKt.lookup(data, "full.w", false, 2).asInt();
    if (width == null) {
      width = JsonMapsKt.lookup(data, "w", false, 2).asInt();
    }
    Integer height = JsonMapsKt.lookup(data, "full.h", false, 2).asInt();
    if (height == null) {
      height = JsonMapsKt.lookup(data, "h", false, 2).asInt();
    }
    if (width != null && height != null) {
      int widthValue = width;
      // Tiny images (e.g. tracking pixels) are skipped.
      if (height.intValue() * widthValue < 9) {
        return null;
      }
    } else {
      // If either dimension is missing, both are replaced by 1024x728, discarding the one that was
      // found.
      width = 1024;
      height = 728;
    }
    String title = JsonMapsKt.lookup(data, "meta.title", false, 2).cast(String.class, true);
    String caption = JsonMapsKt.lookup(data, "meta.caption", false, 2).cast(String.class, true);
    return new ImageMedia(url, width, height, title, caption, data, type);
  }
  public final boolean hasLink() {
    // A missing hasLink attribute counts as false.
    Boolean hasLink = JsonMapsKt.lookup(this.attributes, "hasLink", false, 2).cast(Boolean.class, true);
    return hasLink != null ? hasLink.booleanValue() : false;
  }
  public final HtmlElement buildImageElement() {
    String url;
    HtmlTag tag = HtmlTag.DIV;
    // Local images load through the local content scheme without size hints; remote ones go
    // through the image cache with the original dimensions.
    if (this.isLocal()) {
      String encode = Uri.encode(this.coverImageLink);
      url = "o4c-local-content-uri" + "://?uri=" + encode;
    }
    else {
      String coverImageLink2 = Uri.encode(this.coverImageLink);
      int width2 = this.width;
      int height2 = this.height;
      url = "o4c-cached-image://?url=" + coverImageLink2 + "&originalWidth=" + width2 + "&originalHeight=" + height2;
    }
    Map imageAttributes = kotlin.collections.MapsKt.mutableMapOf(new Pair<>("class", "mediaItem image"));
    HtmlElement divTag = new HtmlElement(tag, imageAttributes, null, 4);
    // Images that carry their own link are not marked clickable.
    if (!this.hasLink()) {
      divTag.addClass("clickable");
    }
    Integer id = this.id;
    // With an id the tile points at its media item; without one it carries a show-image link to
    // the encoded cover URL.
    if (id != null) {
      divTag.setAttribute("data-mediaitem", id);
    }
    else {
      divTag.setAttribute("data-link", "o4c-show-image://?url=" + Uri.encode(this.coverImageLink));
    }
    Map backgroundAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "lazy placeholder"), new Pair<>("data-background", url));
    HtmlElement background = new HtmlElement(tag, backgroundAttributes, null, 4);
    divTag.addElement(background);
    Map spinnerAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "spinner"));
    HtmlElement spinner = new HtmlElement(tag, spinnerAttributes, null, 4);
    spinner.addElement(new HtmlElement(tag, null, null, 6));
    spinner.addElement(new HtmlElement(tag, null, null, 6));
    spinner.addElement(new HtmlElement(tag, null, null, 6));
    spinner.addElement(new HtmlElement(tag, null, null, 6));
    divTag.addElement(spinner);
    double aspectRatio = (double) this.height / this.width;
    // NaN arises only when width and height are both 0, and then the padding div is left out.
    if (!Double.isNaN(aspectRatio)) {
      Map paddingAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("style", "padding-top: " + Coroutines.formatNumber(aspectRatio * 100) + '%'));
      HtmlElement padding = new HtmlElement(tag, paddingAttributes, null, 4);
      divTag.addElement(padding);
    }
    return divTag;
  }
  @Override public String getCaption(ArticleContext articleContext) {
    HtmlElement imageElement = this.buildImageElement();
    int width = this.width;
    ImageSize[] values = ImageSize.values();
    int index = 0;
    ImageSize size;
    // The size class is the first one wider than the image.
    while (true) {
      if (index >= values.length) {
        size = null;
        break;
      }
      size = values[index];
      if (width < size.pixelWidth) {
        break;
      }
      index++;
    }
    // An image at least as wide as every size class falls back to XLARGE.
    imageElement.addClass((size == null ? ImageSize.XLARGE : size).key);
    String nullIfEmpty = StringExtensionsKt.nullIfEmpty(this.caption);
    // A null or empty caption yields the bare image element. Otherwise the image and a figure with
    // its figcaption are wrapped together in a caption container.
    if (nullIfEmpty != null) {
      HtmlElement figure = new HtmlElement(HtmlTag.FIGURE, null, null, 6);
      HtmlElement figcaption = new HtmlElement(HtmlTag.FIGCAPTION, nullIfEmpty);
      figure.addElement(figcaption);
      Map containerAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "mediaItemCaptionContainer"));
      HtmlElement container = new HtmlElement(HtmlTag.DIV, containerAttributes, null, 4);
      container.addElement(imageElement);
      container.addElement(figure);
      return container.render();
    }
    return imageElement.render();
  }
  @Override public String getEmbedHtml() {
    // Same tile as the caption view, but with the featured class instead of a size class, and
    // never with a caption.
    HtmlElement imageElement = this.buildImageElement();
    imageElement.addClass("featured");
    return imageElement.render();
  }
  @Override public int getHeight() {
    return this.height;
  }
  @Override public int getWidth() {
    return this.width;
  }
  @Override public String getDescription() {
    return this.coverImageLink;
  }
}
