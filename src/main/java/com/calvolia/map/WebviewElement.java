/*
 * Connects a webview component to the page model and to scripts. setUrl reads the named document
 * into the element's value and then notifies the script binding. getPage climbs parent links to
 * the nearest enclosing BasePage, and evalJs uses that page's notifyHandle as the script scope.
 * createElement builds the script-side wrapper that points back at this element.
 */
package com.calvolia.map;

import com.calvolia.core.Routes;
import com.calvolia.element.ScriptScope;
import com.calvolia.element.UIElement;
import com.calvolia.element.WebviewBinding;

/**
 * A webview on a page: its title, the url it loads and the text it holds (the loaded
 * document's source). Scripts run in the scope of its page.
 */
public class WebviewElement extends Component {

	/** Whether the application's frame shows around the webview (set by scripts). */
	public Object shouldShowAppFrame;

	public WebviewElement(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The title, kept as the "title" attribute. */
	public void setTitle(String title) {
		setAttribute("title", title);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setText(String text) {
		setValue(text);
	}

	/**
	 * Loads the url (kept as the "url" attribute): its document's text becomes the webview's
	 * text (kept as it was when the url cannot be read), and the script's onFinish handler is
	 * told that loading finished.
	 */
	public void setUrl(String url) {
		setAttribute("url", url);
		// A null url skips reading. The url is resolved through Routes.ROOT, whose base AppContext
		// sets to the opened document's path, before SensorHub reads it.
		String text = url == null ? null : SensorHub.readText(Routes.ROOT.resolve(url));
		if (text != null)
			setText(text);
		// Runs even when nothing was read or the url is null, so onFinish fires on every call.
		WebviewBinding.getInstance().notifyFinish();
	}

	/** The page the webview is on, or null. */
	public BasePage getPage() {
		// Starts at the direct parent, and the first BasePage found upward wins.
		for (Node node = parent; node != null; node = node.parent)
			if (node instanceof BasePage)
				return (BasePage) node;
		return null;
	}

	/** The script object of this webview in the scope. */
	public UIElement createElement(ScriptScope scope) {
		UIElement element = new UIElement(scope);
		element.element = this;
		return element;
	}

	/** Runs script in the scope of the webview's page; null when it is on no page with a scope. */
	public Object evalJs(String script) {
		BasePage page = getPage();
		if (page == null || !(page.notifyHandle instanceof ScriptScope))
			return null;
		return ((ScriptScope) page.notifyHandle).eval(script);
	}
}
