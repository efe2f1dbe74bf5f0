/*
 * Models one page and routes its events. The constructor sizes the page to the screen and each bar
 * to one bar height; loadFromNode reads head and body, and parseChildren and addComponent fill the
 * page. Touches from the PageView arrive in onTouch, which gives open dialogs, the header,
 * clickable widgets and the page bar first refusal before handleTouch reports a plain click to the
 * page listeners. Script work goes through notifyHandle, made in onCreate: onLoaded runs the head
 * script and onload once, onMessage forwards messages, and checkLoadCondition asks the unload
 * listeners. The shown state follows onShow, onHide, onLeave and onVisibility through setShown.
 */
package com.calvolia.map;

import com.calvolia.adapter.ui.UiUtils;
import com.calvolia.adapter.ui.androidLayout.PageManager;
import com.calvolia.adapter.ui.androidLayout.PageView;
import com.calvolia.adapter.ui.androidLayout.ViewCallback;
import com.calvolia.api.LocationCallback;
import com.calvolia.config.Screen;
import com.calvolia.element.MapNotifier;
import com.calvolia.util.NodeUtils;

import java.util.Vector;

/**
 * A page: the model of one document, shown in its PageView. Its chrome is the header at the
 * top (backBar), the page bar (pageBase), a panel over the page (signPad), a menu row
 * (buttonRow) and the navigator that opens menus. notifyHandle is the page's script scope.
 * Lifecycle, as SensorHub drives it: onCreate, loadFromNode, onShow (then, once, the head's
 * script and the onload script run), onLeave when another page opens over it, onHide and
 * dispose when it closes, onVisibility when the application goes to the background.
 */
public class BasePage extends PageContainer implements ViewCallback {

	/** The container of the page's content. */
	public PageContainer rootComponent;
	/** The page's script scope (SensorHub.dispatcher). */
	public Object notifyHandle;
	/** The page's script window object, set when the scope is created. */
	public Object wrapper;
	public String onLoad;
	public String onUnload;
	/** Latched once an unload check has passed. */
	public boolean loadDone;
	/** The head's style sheet text. */
	public String styleNode;
	/** The head's script text, run when the page is first shown. */
	public String scriptNode;
	public boolean messagesEnabled = true;
	/** The component added last: the page's main view (a webview's WebviewElement). */
	public Component view;
	public String renderMode;
	/** The id of the webview this page shows, and that id as a number (-1 when not one). */
	public String webViewId;
	public int parsedWebViewId = -1;
	/** The document the page shows. */
	public String url;
	/** The node the focus is on (SensorHub.attach). */
	public Node focused;

	public final PageHeader backBar = new PageHeader();
	public final PageBar pageBase;
	public final PopupPanel signPad = new PopupPanel();
	public final MenuNavigator navigator = new MenuNavigator(this);
	public final ButtonRow buttonRow = new ButtonRow();

	protected boolean scrollable;
	/**
	 * Guards onLoaded so its scripts run at most once per page, even when the page is shown again.
	 */
	private boolean loaded;
	private PageView pageView;
	/**
	 * Registered in order, without duplicates.
	 */
	private final Vector<PageListener> listeners = new Vector<PageListener>();

	/**
	 * The resource id becomes the page's id. A negative mode has no page bar; otherwise the 2
	 * bit of the mode puts the bar below the content (bar mode 1), else above it (bar mode 0).
	 */
	public BasePage(String resid, byte mode) {
		this.id = resid;
		// e.g. mode 2 or 3 gives bar mode 1, mode 0 or 1 gives 0, and any negative mode gives -1.
		pageBase = new PageBar(mode < 0 ? -1 : (mode & 2) != 0 ? 1 : 0);
		// initLayout must run first so that width is the screen width before the bars copy it.
		initLayout();
		int bar = barHeight();
		backBar.width = width;
		backBar.height = bar;
		pageBase.width = width;
		pageBase.height = bar;
		buttonRow.width = width;
		buttonRow.height = bar;
		buttonRow.setVisible(false);
	}

	/** The height of a bar (header, page bar, menu row) at the display's density. */
	static int barHeight() {
		return UiUtils.dpToPx(DeviceInfo.getDensity());
	}

	/** The number in an id ("12"), or -1 when the id is not a whole number. */
	public static int parseId(String id) {
		try {
			// e.g. " 12 " gives 12; "12a", or a null id, throws inside the try and gives -1.
			return Integer.parseInt(id.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** Creates the page's script scope. */
	public void onCreate(Object resid, Object loader) {
		// The dispatcher's result is kept as notifyHandle and passed to every later script call
		// for this page.
		notifyHandle = SensorHub.getInstance().dispatcher.dispatch(105, this,
				new Object[] { resid, loader });
	}

	/**
	 * Reads what every page takes from its document: the head's style and script and the
	 * body's onload and onunload scripts.
	 */
	public void loadFromNode(Object model, LocationCallback callback) {
		Object head = NodeUtils.findChild(model, "head");
		if (head != null) {
			// Read only when there is a head; without one, style and script stay null on a fresh
			// page.
			styleNode = backBar.parseStyle(head, null);
			scriptNode = backBar.parseScript(head, null);
		}
		Object body = NodeUtils.findChild(model, "body");
		if (body != null) {
			onLoad = NodeUtils.getAttribute(body, "onload");
			onUnload = NodeUtils.getAttribute(body, "onunload");
		}
	}

	/**
	 * Builds a node for each element under parent that is neither head nor body (by its tag, as
	 * ElementFactory does) and adds it to the page.
	 */
	public void parseChildren(Object parent) {
		int count = NodeUtils.getChildCount(parent);
		for (int ix = 0; ix < count; ++ix) {
			Object child = NodeUtils.getChild(parent, ix);
			if (!NodeUtils.isElement(child))
				continue;
			String name = NodeUtils.getName(child);
			// Head and body are skipped because loadFromNode reads them separately; a null from
			// the factory is ignored by addNode.
			if (!"head".equalsIgnoreCase(name) && !"body".equalsIgnoreCase(name))
				addNode(ElementFactory.createElement(child, this));
		}
	}

	/** Adds a node to the page's children; a component joins the chain when it is attached. */
	public void addNode(Node node) {
		if (node == null)
			return;
		// Created lazily.
		if (children == null)
			children = new Vector<Node>();
		if (!children.contains(node))
			children.addElement(node);
		node.parent = this;
	}

	/**
	 * Attaches the component and makes it the page's view. A container with a drawing pad puts
	 * the pad where the container is.
	 */
	public void addComponent(Component component) {
		attach(component, false);
		// The last component added becomes the view; BaseListPage's constructor makes its ListRoot
		// the view this way.
		view = component;
		// Only a container with a selection (a drawing pad) needs the pad's origin moved to the
		// container's position.
		if (component instanceof PageContainer && ((PageContainer) component).selection != null)
			((PageContainer) component).selection.setOrigin(component.left, component.top);
	}

	public void addListener(PageListener listener) {
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	/** Tells every page listener of a click. */
	void fireClick(Component source, int x, int y, int id) {
		// Iterates a copy, so a listener that adds or removes listeners during a click cannot
		// break the loop.
		for (PageListener listener : new Vector<PageListener>(listeners))
			listener.componentClick(source, x, y, id);
	}

	/**
	 * The back key: the header's listener is told of a click on the header; without one the page
	 * closes.
	 */
	public void back() {
		if (backBar.listener != null)
			backBar.listener.componentClick(backBar, 0, 0, 0);
		else
			SensorHub.closePage(this, true, false);
	}

	/** The menu key: the page listeners are told of a MENU click on the page. */
	public void menu() {
		fireClick(this, 0, 0, ButtonIds.MENU);
	}

	/**
	 * A touch at x, y on the page's view, first handled as the widgets take it: a dialog open
	 * on the page takes it (a click on one of its buttons goes to the dialog; a modal dialog
	 * takes every touch, a cancelable one closes on a touch beside it); then the header goes
	 * back, a button, link or barcode with a listener is clicked and the page bar presses its
	 * title button (a CONFIRM click to the page listeners). Any other touch is the page's own
	 * (handleTouch). Returns whether the touch was consumed.
	 */
	@Override
	public boolean onTouch(int x, int y) {
		DialogStack dialogs = SensorHub.getInstance().dialogs;
		// Only a dialog open on this page affects its touches.
		if (dialogs.isOpenOn(this)) {
			// The hit test runs before any dismissal, so a tap on a dialog's own element is
			// delivered rather than closing it.
			Component hit = componentAt(this, x, y);
			if (hit instanceof DialogElement) {
				dialogs.click((DialogElement) hit, x, y);
				return true;
			}
			// A cancelable dialog closes on this touch. If the dialog is also modal, the touch
			// ends there; otherwise it carries on to the page.
			if (dialogs.isCancelable())
				dialogs.dismiss();
			if (dialogs.isModal())
				return true;
		}
		// Any touch inside a visible, enabled header counts as back, before the widgets are tried.
		if (headerAt(x, y) != null) {
			back();
			return true;
		}
		// Looked up here, since the earlier lookup only happens when a dialog is open.
		Component hit = componentAt(this, x, y);
		// A widget without a listener falls through to handleTouch, so the page listeners still
		// hear the click.
		if (hit instanceof ButtonElement && ((ButtonElement) hit).listener != null) {
			((ButtonElement) hit).click();
			return true;
		}
		if (hit instanceof LinkButton && ((LinkButton) hit).listener != null) {
			((LinkButton) hit).click();
			return true;
		}
		if (hit instanceof Barcode && ((Barcode) hit).listener != null) {
			((Barcode) hit).click();
			return true;
		}
		// Matches only when the page bar itself is the deepest hit, not a child inside it.
		if (hit == pageBase && pageBase.titleButton != null) {
			fireClick(pageBase.titleButton, x, y, ButtonIds.CONFIRM);
			return true;
		}
		// Only the consumed flag is used here.
		return handleTouch(x, y)[0];
	}

	/**
	 * The page's own handling of a touch: a click on the topmost visible component under the
	 * point is reported to the page listeners. Returns {touch consumed, listeners told}.
	 */
	protected boolean[] handleTouch(int x, int y) {
		boolean[] result = new boolean[2];
		Component hit = componentAt(this, x, y);
		if (hit != null) {
			fireClick(hit, x, y, 0);
			result[0] = true;
			// Consumed even with no listeners; e.g. a hit with none registered gives {true,
			// false}.
			result[1] = !listeners.isEmpty();
		}
		return result;
	}

	/** A point of a drag on the page's view: a page with a drawing pad draws it (handleTouch). */
	public void drag(int x, int y) {
		// Drags are ignored unless the root has a drawing pad.
		if (rootComponent != null && rootComponent.selection != null)
			handleTouch(x, y);
	}

	private Component headerAt(int x, int y) {
		// The header's size is measured from the page origin, not from its left and top.
		if (backBar.isVisible() && backBar.isEnabled() && x >= 0 && x < backBar.width && y >= 0
				&& y < backBar.height)
			return backBar;
		return null;
	}

	/**
	 * The deepest visible component under the point among the children of a container (or a
	 * grid), the last added on top; the point is relative to the container.
	 */
	public static Component componentAt(Component container, int x, int y) {
		// Only Grid and ButtonIds carry children; any other component is a leaf and ends the
		// descent.
		Vector<Node> children = container instanceof Grid ? ((Grid) container).children
				: container instanceof ButtonIds ? ((ButtonIds) container).children : null;
		if (children == null)
			return null;
		// Walks backwards so the last added child, drawn on top, wins; e.g. overlapping children
		// at index 0 and 1 resolve to 1.
		for (int ix = children.size() - 1; ix >= 0; --ix) {
			Node node = children.get(ix);
			if (!(node instanceof Component) || !node.isVisible())
				continue;
			Component c = (Component) node;
			if (x < c.left || y < c.top || x >= c.left + c.width || y >= c.top + c.height)
				continue;
			// The point is made relative to the child before descending; the child itself is
			// returned when nothing inside it is hit.
			Component inner = componentAt(c, x - c.left, y - c.top);
			return inner != null ? inner : c;
		}
		return null;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * Lays the page over the screen's content area. A scrollable page grows to hold its
	 * content.
	 */
	public void initLayout() {
		left = 0;
		top = 0;
		width = Screen.WIDTH;
		height = Screen.CONTENT_HEIGHT;
		// The constructor calls this before setScrollable can run, and setScrollable does not lay
		// out again, so initLayout must be called again for growth to happen. e.g. a child at top
		// 700 with height 200 on an 800-high content area makes the page 900 high.
		if (scrollable)
			for (Component c = firstChild; c != null; c = c.next)
				height = Math.max(height, c.top + c.height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getInnerWidth() {
		return width;
	}

	/** The height left to the content by the header and the page bar, when they show. */
	public int getInnerHeight() {
		int inner = height;
		if (backBar.isVisible())
			inner -= backBar.height;
		if (pageBase.parent == this && pageBase.isVisible())
			inner -= pageBase.height;
		return Math.max(0, inner);
	}

	public PageView getView() {
		return pageView;
	}

	/** Set by PageManager when it gives the page its view. */
	public void setView(PageView view) {
		pageView = view;
	}

	/** The callback the page's view reports touches to. */
	public void setViewCallback(ViewCallback callback) {
		// Does nothing until PageManager has set the view.
		if (pageView != null)
			pageView.setCallback(callback);
	}

	/** The document the page shows; a webview page loads it into its webview. */
	public void setUrl(String url) {
		this.url = url;
		// The URL is stored either way; only a webview view loads it.
		if (view instanceof WebviewElement)
			((WebviewElement) view).setUrl(url);
	}

	public void onShow() {
		setShown(true);
	}

	/**
	 * Runs, the first time only, the head's script and then the onload script in the page's
	 * scope.
	 */
	public void onLoaded() {
		if (loaded)
			return;
		// The flag is set before the scripts run, so a script that causes onLoaded to run again
		// does not rerun them.
		loaded = true;
		// The head script runs first, so whatever it defines is in place for onload.
		if (scriptNode != null)
			MapNotifier.callScript(scriptNode, notifyHandle);
		if (onLoad != null)
			MapNotifier.callScript(onLoad, notifyHandle);
	}

	public void onHide() {
		setShown(false);
	}

	/** Another page opened over this one; it stays beneath. */
	public void onLeave() {
		setShown(false);
	}

	/**
	 * 0: the application went to the background and the page no longer shows; any other value:
	 * it came back.
	 */
	public void onVisibility(byte value) {
		setShown(value != 0);
	}

	/** Passes a message to the page's script listeners. */
	public void onMessage(String message) {
		// With messagesEnabled false, messages are dropped, not queued.
		if (messagesEnabled)
			MapNotifier.sendMessage(message, notifyHandle);
	}

	/** Whether the page has script that may veto its closing (anything listening in its scope). */
	public boolean hasUnloadHandler() {
		return notifyHandle != null;
	}

	/** False when the page's unload listeners answer "false"; passes once and then stays passed. */
	public boolean checkLoadCondition() {
		// Until it passes, each call asks the listeners again; any answer other than the string
		// false passes, a null answer included, since it becomes "null". Once passed, later calls
		// skip the check, and a page without a scope always passes.
		if (!loadDone && notifyHandle != null)
			loadDone = !String.valueOf(MapNotifier.check(notifyHandle, notifyHandle, MapNotifier.UNLOAD, null))
					.equals("false");
		return loadDone || notifyHandle == null;
	}

	/** Releases the page: it leaves PageManager and drops its children and listeners. */
	public void dispose() {
		PageManager.getInstance().unregister(this);
		listeners.clear();
		if (children != null)
			children.clear();
		// Clearing the list and firstChild leaves the children's own parent and next fields as
		// they were.
		firstChild = null;
		focused = null;
	}
}
