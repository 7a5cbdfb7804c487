/*
 * Renders a tweet embed as a twitter-tweet blockquote holding the item's content. The embed script
 * follows, and its source URL comes from the current screen's media layout data.
 */
package app.article.element;

import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.json.JsonMapsKt;

import java.util.Map;

import kotlin.Pair;

public final class TwitterEmbed extends MediaItem {
  public TwitterEmbed(Map<String, ? extends Object> data, MediaType type) {
    super(data, type);
  }
  @Override public String getCaption(ArticleContext ctx) {
    String content = JsonMapsKt.lookup(this.attributes, "content", false, 2).cast(String.class, true);
    // Null is returned unless both the content attribute and the layout's twitterEmbedScript are
    // present.
    if (content != null) {
      String script = JsonMapsKt.lookup(MediaLayouts.getMediaLayout(ctx.getScreenState()).data, "twitterEmbedScript", false, 2).cast(String.class, true);
      if (script != null) {
        HtmlTag tag = HtmlTag.BLOCKQUOTE;
        Map quoteAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", "twitter-tweet"), new Pair<>("lang", "en"));
        HtmlElement quote = new HtmlElement(tag, quoteAttributes, content);
        // async lets the script load without blocking parsing of the rest of the page; the newline
        // only separates the two rendered tags.
        HtmlElement scriptElement = new HtmlElement(HtmlTag.SCRIPT, kotlin.collections.MapsKt.mapOf(new Pair<>("async", null), new Pair<>("src", script), new Pair<>("charset", "utf-8")), null, 4);
        return ((quote.render() + '\n') + scriptElement.render());
      }
    }
    return null;
  }
}
