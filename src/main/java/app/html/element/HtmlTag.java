/*
 * Lists the tags an HtmlElement can carry, each paired with the name that render() writes into its
 * opening and closing tags.
 */
package app.html.element;

/** Supported HTML tags. */
public enum HtmlTag {
	HTML("html"),
	BODY("body"),
	DIV("div"),
	IFRAME("iframe"),
	SPAN("span"),
	UNORDERED_LIST("ul"),
	LIST_ITEM("li"),
	HEADER("header"),
	ARTICLE("article"),
	ASIDE("aside"),
	ANCHOR("a"),
	PARAGRAPH("p"),
	IMAGE("image"),
	VIDEO("video"),
	PRE_FORMATTED("pre"),
	BLOCKQUOTE("blockquote"),
	SCRIPT("script"),
	FIGURE("figure"),
	FIGCAPTION("figcaption"),
	HEADING1("h1"),
	HEADING2("h2"),
	HEADING3("h3"),
	HEADING4("h4"),
	HEADING5("h5"),
	HEADING6("h6");
	
	/**
	 * Written as it stands, with no escaping, after the "<" and "</" in render().
	 */
	public final String tagName;
	
	HtmlTag(String tag) {
		this.tagName = tag;
	}
}
