/*
 * Abstract base for media items that also report pixel height and width through Dimensioned.
 */
package app.article.element;

import java.util.Map;

public abstract class DimensionedMedia extends MediaItem implements Dimensioned {
  public DimensionedMedia(Map<String, ? extends Object> data, MediaType type) {
    super(data, type);
  }
}
