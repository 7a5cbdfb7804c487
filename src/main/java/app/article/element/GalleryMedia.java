/*
 * Renders a multi-image gallery as a group of clickable preview tiles. The cover link, height and
 * width all come from the first image, so the list must be non-empty. getCaption emits at most
 * three lazily loaded tiles, each with a spinner. A padding div follows, sized from the current
 * screen layout rather than from the images.
 */
package app.article.element;

import android.net.Uri;

import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class GalleryMedia extends DimensionedMedia {
  public final List<ImageMedia> images;
  public final String coverImageLink;
  public GalleryMedia(List<ImageMedia> images, Map<String, ? extends Object> data, MediaType type) {
    super(data, type);
    this.images = images;
    // CollectionsKt.first throws NoSuchElementException on an empty list, so an empty gallery
    // cannot be constructed.
    this.coverImageLink = kotlin.collections.CollectionsKt.first(images).coverImageLink;
  }
  @Override public int getHeight() {
    return kotlin.collections.CollectionsKt.first(this.images).height;
  }
  @Override public int getWidth() {
    return kotlin.collections.CollectionsKt.first(this.images).width;
  }
  @Override public String getCaption(ArticleContext ctx) {
    HtmlTag tag = HtmlTag.DIV;
    Integer id = this.id;
    // Without a media item id no gallery HTML is produced and the caller receives null.
    if (id == null) {
      return null;
    }
    int mediaItemId = id;
    Pair mediaItemPair = new Pair<>("data-mediaitem", mediaItemId);
    // The count class is capped at 3: five images give count-3, two images give count-2.
    String clazz = "mediaItem gallery clickable count-" + Math.min(3, this.images.size());
    Pair classPair = new Pair<>("class", clazz);
    Map galleryAttributes = kotlin.collections.MapsKt.mapOf(mediaItemPair, classPair);
    HtmlElement gallery = new HtmlElement(tag, galleryAttributes, null, 4);
    // Only the first three images are shown in the gallery preview.
    Iterator iterator = kotlin.collections.CollectionsKt.take(this.images, Math.min(3, this.images.size())).iterator();
    int index = 0;
    while (iterator.hasNext()) {
      Object image = iterator.next();
      int position = index + 1;
      // Guards against the running index wrapping past Integer.MAX_VALUE.
      if ((index < 0)) {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
        throw null;
      }
      ImageMedia imageMediaItem = (ImageMedia) image;
      String value = Uri.encode(imageMediaItem.coverImageLink);
      // Each tile gets the originalWidth and originalHeight of its own image.
      int originalWidth = imageMediaItem.width;
      int originalHeight = imageMediaItem.height;
      String style = "o4c-cached-image://?url=" + value + "&originalWidth=" + originalWidth + "&originalHeight=" + originalHeight;
      Pair placeholderClass = new Pair<>("class", "lazy placeholder");
      Pair backgroundPair = new Pair<>("data-background", style);
      Map backgroundAttributes = kotlin.collections.MapsKt.mapOf(placeholderClass, backgroundPair);
      HtmlElement background = new HtmlElement(tag, backgroundAttributes, null, 4);
      // data-index is zero-based while the image-N class is one-based: the second tile gets
      // data-index 1 and class image-2.
      Map containerAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("data-index", index), new Pair<>("class", ("imageContainer image-" + position)));
      HtmlElement container = new HtmlElement(tag, containerAttributes, null, 4);
      container.addElement(background);
      Map spinnerAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "spinner"));
      // Four empty child divs form the spinner markup placed beside each lazy background.
      HtmlElement spinner = new HtmlElement(tag, spinnerAttributes, null, 4);
      spinner.addElement(new HtmlElement(tag, null, null, 6));
      spinner.addElement(new HtmlElement(tag, null, null, 6));
      spinner.addElement(new HtmlElement(tag, null, null, 6));
      spinner.addElement(new HtmlElement(tag, null, null, 6));
      container.addElement(spinner);
      gallery.addElement(container);
      index = position;
    }
    // The ratio comes from the media layout for the current screen state, so galleries rendered
    // under the same state reserve the same height.
    float aspectRatio = MediaLayouts.getMediaLayout(ctx.getScreenState()).getAspectRatio();
    float percent = aspectRatio * 100;
    // A NaN ratio is rejected with IllegalArgumentException before rounding; Math.round would
    // otherwise turn it into 0.
    if (Float.isNaN(percent)) {
      throw new IllegalArgumentException("Cannot round NaN value.");
    }
    // Rounded to a whole percent: a ratio of 0.5625 gives 56.25, written as 56%.
    String padding = "padding-top: " + Math.round(percent) + '%';
    HtmlElement paddingElement = new HtmlElement(tag, kotlin.collections.MapsKt.mapOf(new Pair<>("style", padding)), null, 4);
    gallery.addElement(paddingElement);
    return gallery.render();
  }
  @Override public String getDescription() {
    return this.coverImageLink;
  }
}
