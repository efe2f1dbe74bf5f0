/*
 * Collects the style and script text from a document head, and reports the header's visibility and
 * enabled flags as one state number for its page bar. Both parse methods share collect, which
 * walks only the head's direct children.
 */
package com.calvolia.map;

import com.calvolia.api.ParseCallback;
import com.calvolia.core.Routes;
import com.calvolia.util.NodeUtils;

/**
 * The bar at the top of a page, which comes from the document's &lt;head&gt;: it reads the
 * head's style and script, and a click on it (or the back key) goes back, to its listener when
 * it has one, else by closing the page.
 */
public class PageHeader extends Component {

	/** The page bar that shows this header's state. */
	public PageBar page;
	/** Set by the listener once it has handled a click. */
	public boolean clicked;
	PageListener listener;

	/** The text of the head's &lt;style&gt; elements, in document order; null when there is none. */
	public String parseStyle(Object head, ParseCallback callback) {
		return collect(head, "style");
	}

	/**
	 * The text of the head's &lt;script&gt; elements, in document order: the element's own text,
	 * or for one with a src the text of that resource; null when there is none.
	 */
	public String parseScript(Object head, ParseCallback callback) {
		return collect(head, "script");
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	/** Bit 1: the header shows; bit 2: it takes clicks. */
	public int getState() {
		// Visible and enabled gives 3, visible only gives 1, and enabled only gives 2.
		return (isVisible() ? 1 : 0) | (isEnabled() ? 2 : 0);
	}

	private static String collect(Object head, String tag) {
		StringBuilder text = null;
		int count = NodeUtils.getChildCount(head);
		for (int ix = 0; ix < count; ++ix) {
			Object child = NodeUtils.getChild(head, ix);
			if (!NodeUtils.isElement(child) || !tag.equalsIgnoreCase(NodeUtils.getName(child)))
				continue;
			String src = NodeUtils.getAttribute(child, "src");
			// A src is resolved against Routes.ROOT and read through SensorHub. When a part comes
			// back null, that element is skipped and collection goes on.
			String part = src != null ? SensorHub.readText(Routes.ROOT.resolve(src))
					: NodeUtils.getText((org.w3c.dom.Element) child);
			if (part == null)
				continue;
			if (text == null)
				text = new StringBuilder();
			// Each part ends in a newline, so two parts never run together on one line.
			text.append(part).append('\n');
		}
		return text == null ? null : text.toString();
	}
}
