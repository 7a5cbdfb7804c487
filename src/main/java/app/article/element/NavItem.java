package app.article.element;

import java.util.Map;

/**
 * A video played through an embedded player (YouTube, Vimeo, Brightcove, ...) instead of the native
 * video element. link is the player's address; subclasses build their own box around it.
 */
public class NavItem extends VideoElement {
  public final String link;

  public NavItem(String link, Map<String, ? extends Object> data, MediaType type, long artId) {
    super(link, data, type, artId);
    this.link = link;
  }
}
