package app.html.element;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * An element in the HTML page, which can have sub elements and attributes.
 */
public final class HtmlElement {
	
	public final HtmlTag tag;
	public final Map<String, Object> attributes;
	public final List<Object> elements;

	public HtmlElement(HtmlTag tag, String content) {
		this(tag, null, new ArrayList<Object>(CollectionsKt.listOf(content)), 2);
	}

	public HtmlElement(HtmlTag tag, Map<String, Object> attributes, String content) {
		this(tag, attributes, new ArrayList<Object>(CollectionsKt.listOf(content)));
	}

	public HtmlElement(HtmlTag tag, Map<String, Object> attributes, List<Object> elements) {
		this.tag = tag;
		this.attributes = attributes;
		this.elements = elements;
	}

	/**
	 * Bit 2 swaps the given attributes for an empty LinkedHashMap and bit 4 swaps the given
	 * elements for an empty ArrayList; other bits are ignored. The mask 2 used above keeps the
	 * content list and drops the null attributes.
	 */
	public HtmlElement(HtmlTag tag, Map attributes, List elements, int defaultMask) {
		this(tag,
				(defaultMask & 2) != 0 ? new LinkedHashMap() : attributes
				,(defaultMask & 4) !=0 ? new ArrayList() : elements);
	}

	/** Add an HtmlElement as a child of this element. */
	public final void addElement(HtmlElement element) {
		elements.add(element);
	}

	/** Add a CSS class name to this HTML element's class attribute set. */
	public final void addClass(String name) {
		// A missing or non-String class value is overwritten rather than appended to, and names
		// are not de-duplicated, so adding "a" twice gives "a a".
		Object className = attributes.get("class");

		if (className instanceof String) {
			name = className + " " + name;
		}

		setAttribute("class", name);
	}

	public final void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public final String render() {
		// Attributes render in map iteration order, and a null value renders the bare key, as for
		// boolean attributes.
		String attributesStr = attributes.entrySet().stream().map((it) -> {
			Map.Entry<String, Object> attribute = it;
			String key = attribute.getKey();
			Object value = attribute.getValue();
			// Quotes in the value would otherwise end the attribute early
			String valueStr = (value != null) ? key + "=\"" + value.toString().replace("\"", "&quot;") + "\"" : key;
			return valueStr;
		}).collect(Collectors.joining(" "));
		// Child elements are rendered, strings are inserted as they are, anything else is skipped
		List<String> children = new ArrayList<>();
		for (Object element : this.elements) {
			String childStr;
			if (element instanceof HtmlElement) {
				childStr = ((HtmlElement) element).render();
			} else if (element instanceof String) {
				childStr = (String) element;
			} else {
				childStr = null;
			}
			if (childStr != null) {
				children.add(childStr);
			}
		}
		return StringsKt.trimIndent("\n      <" + this.tag.tagName + " " + attributesStr + ">\n        " + CollectionsKt.joinToString(children, "\n        ", "", "", -1, "...", null) + "\n      </" + this.tag.tagName + ">\n    ");
	}
}
