/*
 * Builds a list page. The constructor sizes a ListRoot to the page's inner area and makes it both
 * the root and the main view. loadFromNode reads the list element's layout attributes and turns
 * each child element into a ListItem, attached in document order. relayout then stacks the items
 * in that same order.
 */
package com.calvolia.map;

import com.calvolia.api.LocationCallback;
import com.calvolia.util.CommonUtils;
import com.calvolia.util.NodeUtils;

/**
 * A page that shows a list: the &lt;list&gt; in the document's body (left, top below the header,
 * weight and padding attributes) with an item for each element in it (id, title, icon, color, group, value
 * and selected attributes; the text is the title when there is no title attribute).
 */
public class BaseListPage extends BasePage {

	public final ListRoot listRoot = new ListRoot();

	public BaseListPage(String resid, byte mode) {
		super(resid, mode);
		listRoot.width = getInnerWidth();
		listRoot.height = getInnerHeight();
		rootComponent = listRoot;
		addComponent(listRoot);
	}

	@Override
	public void loadFromNode(Object model, LocationCallback callback) {
		super.loadFromNode(model, callback);
		Object list = NodeUtils.findChild(NodeUtils.findChild(model, "body"), "list");
		if (list == null)
			return;
		listRoot.left = CommonUtils.parseInt(NodeUtils.getAttribute(list, "left"), 0);
		// The header's height is added so the list starts below a visible header; e.g. a 48-pixel
		// header and top="10" give 58.
		listRoot.top = (backBar.isVisible() ? backBar.height : 0) + CommonUtils.parseInt(NodeUtils.getAttribute(list, "top"), 0);
		listRoot.weight = CommonUtils.parseInt(NodeUtils.getAttribute(list, "weight"), 0);
		listRoot.padding = CommonUtils.parseInt(NodeUtils.getAttribute(list, "padding"), 0);
		int count = NodeUtils.getChildCount(list);
		for (int ix = 0; ix < count; ++ix) {
			Object node = NodeUtils.getChild(list, ix);
			if (!NodeUtils.isElement(node))
				continue;
			ListItem item = new ListItem();
			item.loadContent(node, this);
			item.tagName = NodeUtils.getName(node);
			item.id = NodeUtils.getAttribute(node, "id");
			// Read after loadContent, since the value comes from the element's content.
			String text = item.getValue() == null ? null : String.valueOf(item.getValue()).trim();
			item.setTitle(NodeUtils.getAttribute(node, "title", text));
			item.setIcon(NodeUtils.getAttribute(node, "icon"));
			item.setColor(NodeUtils.getAttribute(node, "color"));
			item.setGroup(NodeUtils.getAttribute(node, "group"));
			item.setSelected(CommonUtils.parseBoolean(NodeUtils.getAttribute(node, "selected"), false));
			// A value attribute replaces the loaded value, but the title was already taken from
			// the content before this.
			if (NodeUtils.getAttribute(node, "value") != null)
				item.setValue(NodeUtils.getAttribute(node, "value"));
			listRoot.attach(item, false);
		}
		// A full pass runs once all items exist, so each item gets the list's weight and padding.
		relayout(true, this);
	}

	/**
	 * Lays out the items of the page's list one under the other, across this page's inner width;
	 * full also gives every item the list's weight and padding. An item without a height gets a
	 * bar's height.
	 */
	public void relayout(boolean full, BaseListPage page) {
		ListRoot list = page.listRoot;
		if (list.children == null)
			return;
		// y is relative to the list: items are placed from 0 whatever list.top is.
		int y = 0;
		for (Node node : list.children)
			if (node instanceof ListItem) {
				ListItem item = (ListItem) node;
				if (full) {
					item.setWeight(list.getWeight());
					item.setPadding(list.getPadding());
				}
				item.setLeft(0);
				item.setTop(y);
				// The width is this page's inner width less the list's left offset, never
				// negative; e.g. 480 wide with left 20 gives 460.
				item.width = Math.max(0, getInnerWidth() - list.getLeft());
				if (item.height <= 0)
					item.height = barHeight();
				// Each item starts below the previous one plus the padding; e.g. two 40-high items
				// with padding 4 put the second at 44.
				y += item.height + list.getPadding();
			}
	}
}
