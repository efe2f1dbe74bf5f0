/*
 * Holds a list page item's display state and the links it needs back to its page. The page is
 * found by walking parent links upward, and both reload and evalJs go through that lookup, so an
 * item with no page above it registers against null and runs no script. dispose clears the
 * parameter and the parent link. If the container is a ButtonIds, dispose first takes the item out
 * of its children so the container stops holding it.
 */
package com.calvolia.map;

import com.calvolia.element.MapNotifier;
import com.calvolia.element.ScriptScope;
import com.calvolia.element.UIElement;

/**
 * An item of a list page: its title, icon, colour and group, its selected and active states,
 * the document it shows (its "url" attribute) and a parameter handed to that document.
 */
public class ListItem extends ViewElement {

	protected String title;
	protected String icon;
	protected String color;
	protected String group;
	protected boolean selected;
	protected boolean active;
	protected boolean disposed;
	protected int weight;
	protected String parameter;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public Object getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public boolean isDisposed() {
		return disposed;
	}

	/** Drops the item: it leaves its container and keeps no parameter. */
	public void dispose() {
		// Nothing in this class sets disposed back to false, so isDisposed stays true after the
		// item leaves its container.
		disposed = true;
		parameter = null;
		// The children check lets an item be disposed from a container that never had children.
		if (parent instanceof ButtonIds && ((ButtonIds) parent).children != null)
			((ButtonIds) parent).children.remove(this);
		parent = null;
	}

	/** Registers the item with its page again, so the page refreshes (reloads) it. */
	public void reload() {
		ElementRegistry.register(getPage(), this);
	}

	/** Runs script in the scope of the item's page; null when the item is on no page. */
	public Object evalJs(String script) {
		BasePage page = getPage();
		return page == null ? null : MapNotifier.callScript(script, page.notifyHandle);
	}

	/** The folder of the item's document ("a/b/" for "a/b/c.html"); "" without a url. */
	public String getBaseUrl() {
		Object url = getAttribute("url");
		if (url == null)
			return "";
		String text = url.toString();
		// lastIndexOf gives -1 when there is no slash, so a url without one yields an empty base,
		// while "a/b/c.html" keeps everything up to and including the last slash.
		return text.substring(0, text.lastIndexOf('/') + 1);
	}

	/** The script object for this item in the given scope. */
	public Object toScriptObject(ScriptScope scope) {
		UIElement object = new UIElement(scope);
		object.element = this;
		return object;
	}

	/** The nearest page above this item. */
	protected BasePage getPage() {
		// The search starts at the parent, not at this node, and returns the first BasePage met on
		// the way up.
		for (Node node = parent; node != null; node = node.parent)
			if (node instanceof BasePage)
				return (BasePage) node;
		return null;
	}
}
