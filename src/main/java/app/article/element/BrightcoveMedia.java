/*
 * Brightcove navigation media renders only a preformatted not-supported notice in place of a
 * caption or player.
 */
package app.article.element;

import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;

import java.util.Map;

public final class BrightcoveMedia extends NavItem {
  public BrightcoveMedia(String link, Map<String, ? extends Object> data, MediaType type, long artId) {
    super(link, data, type, artId);
  }
  @Override public String getCaption(ArticleContext articleContext) {
    // The message is a fixed literal, independent of the item's link or data.
    HtmlElement element = new HtmlElement(HtmlTag.PRE_FORMATTED, "Brightcove video not supported yet");
    return element.render();
  }
}
