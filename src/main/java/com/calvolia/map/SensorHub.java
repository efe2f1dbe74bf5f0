/*
 * Acts as the single, lazily created hub for the application's pages. execute turns an action into
 * a page opening or a script call, and openDocument reads a document and builds its page through
 * loadPage. openPage and closePage keep a stack of pages whose last element is on top, locking the
 * vector while it changes. close drains the stack with forced closes, then flush stops every
 * sensor monitor added since the last flush.
 */
package com.calvolia.map;

import android.os.Handler;
import android.os.Looper;

import com.calvolia.action.Action;
import com.calvolia.action.PageAction;
import com.calvolia.action.ScriptAction;
import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.io.ResourceLoader;
import com.calvolia.adapter.sensor.SensorMonitor;
import com.calvolia.adapter.ui.androidLayout.PageManager;
import com.calvolia.adapter.ui.androidLayout.WebviewManager;
import com.calvolia.element.MapNotifier;
import com.calvolia.element.ScriptScope;
import com.calvolia.mscapp.AppContext;
import com.calvolia.util.CommonUtils;
import com.calvolia.util.NodeUtils;
import com.calvolia.util.StreamUtils;

import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The hub of the running application: the open pages (the last is the current one), the
 * dialog over them, the actions that open documents and run scripts, the sensor monitors the
 * pages started, and whether the application is ending (query).
 */
public class SensorHub {

	private static SensorHub instance;

	/** Creates the script scopes of pages. */
	public final PageDispatcher dispatcher = new PageDispatcher();
	public final DialogStack dialogs = new DialogStack();
	private final Vector<BasePage> pages = new Vector<BasePage>();
	private final Vector<SensorMonitor> monitors = new Vector<SensorMonitor>();
	/**
	 * True only while close runs; query op 3 reports it.
	 */
	private boolean closing;

	/**
	 * Creates a page's script scope: 105 a page's own scope, 107 an item page's scope under the
	 * scope given as arg. Returns the scope (the page's notifyHandle); null for other codes.
	 */
	public static class PageDispatcher {

		public Object dispatch(int what, Object page, Object arg) {
			if (what == 105)
				return new ScriptScope((Node) page, null);
			if (what == 107)
				return new ScriptScope((Node) page, arg instanceof ScriptScope ? (ScriptScope) arg : null);
			return null;
		}
	}

	private SensorHub() {
	}

	public static synchronized SensorHub getInstance() {
		if (instance == null)
			instance = new SensorHub();
		return instance;
	}

	/** The page on top, or null when none is open. */
	public static BasePage currentPage() {
		Vector<BasePage> pages = getInstance().pages;
		synchronized (pages) {
			// Holding the lock across isEmpty and lastElement keeps another thread from emptying
			// the vector between the two calls.
			return pages.isEmpty() ? null : pages.lastElement();
		}
	}

	/**
	 * Runs an action. A PageAction opens its url: a numeric url opens the registered page with
	 * that id when there is one, "mod:sign.xml" a SignPage that gives what is signed (null once
	 * cleared) to the calling page's script as a message (onmessage), any other url (and a
	 * numeric one without such a page) the document it names, resolved against the action's
	 * routes. A ScriptAction runs its script in the scope of the webview named by its targetId,
	 * else of the current page.
	 */
	public void execute(Action action) {
		String target = action.getTargetWindow();
		if (action instanceof PageAction) {
			String url = ((PageAction) action).getUrl();
			if (CommonUtils.isEmpty(url))
				return;
			BasePage page = CommonUtils.isNumeric(url) ? PageManager.getInstance().findPage(url) : null;
			if (page != null)
				openPage(page, target);
			else if ("mod:sign.xml".equals(url)) {
				// The caller is taken before the SignPage opens, because afterwards currentPage
				// would return the SignPage itself.
				final BasePage caller = currentPage();
				openPage(new SignPage(url, value -> {
					caller.onMessage((String) value);
					return null;
				}), target);
			} else
				openDocument(action.getRoutes().resolve(url), action, target);
		} else if (action instanceof ScriptAction) {
			ScriptAction scriptAction = (ScriptAction) action;
			String script = scriptAction.getScript();
			// When CommonUtils.isScript accepts the text, it is trimmed and its first characters,
			// as many as "javascript:" has, are dropped: "javascript:go()" becomes "go()".
			if (CommonUtils.isScript(script))
				script = script.trim().substring("javascript:".length());
			Object handle = null;
			WebviewElement webview = scriptAction.targetId != null
					? WebviewManager.findWebview(scriptAction.targetId) : null;
			// A webview found by id but without a page falls back to the current page's scope;
			// with no handle or no script, nothing runs.
			if (webview != null && webview.getPage() != null)
				handle = webview.getPage().notifyHandle;
			else if (currentPage() != null)
				handle = currentPage().notifyHandle;
			if (script != null && handle != null)
				MapNotifier.callScript(script, handle);
		} else {
			AdapterLog.debug("SensorHub: nothing to run for " + action);
		}
	}

	/** Loads the document the url names and opens it; null (logged) when it cannot be read. */
	public BasePage openDocument(String url, Object loader, String target) {
		byte[] data = readResource(url);
		if (data == null) {
			AdapterLog.error("SensorHub: no document at " + url);
			return null;
		}
		BasePage page = loadPage(data, url, loader);
		openPage(page, target);
		return page;
	}

	/**
	 * Builds the page of a document: a MapPage when its body holds a &lt;map&gt;, an ItemPage
	 * when it holds a &lt;list&gt;, otherwise a webview page showing the document. The page gets
	 * its script scope and is loaded from the document.
	 */
	public BasePage loadPage(byte[] data, String url, Object loader) {
		// The first match decides the kind, so a body holding both a map and a list becomes a
		// MapPage.
		Element root = CommonUtils.parseDocument(data);
		Element body = NodeUtils.findChild(root, "body");
		BasePage page;
		if (NodeUtils.findChild(body, "map") != null) {
			page = new MapPage(url);
		} else if (NodeUtils.findChild(body, "list") != null) {
			page = new ItemPage(url);
		} else {
			String title = NodeUtils.getText(NodeUtils.findChild(NodeUtils.findChild(root, "head"), "title"));
			page = new ScrollablePage(title, url, (byte) 0, new String(data, StandardCharsets.UTF_8));
			page.url = url;
		}
		// A page that already has a notifyHandle right after construction skips onCreate, so its
		// scope is not created a second time.
		if (page.notifyHandle == null)
			page.onCreate(url, loader);
		// Loading runs after onCreate, so the document is loaded with the page's scope already in
		// place.
		page.loadFromNode(root, null);
		return page;
	}

	/**
	 * Shows the page on top of the open pages; the page shown before is left (onLeave) and stays
	 * beneath, so closing this one returns to it. target names the window the caller asked for;
	 * every page opens as a new one over the current page.
	 */
	public static void openPage(BasePage page, String target) {
		if (page == null)
			return;
		SensorHub hub = getInstance();
		BasePage previous = currentPage();
		// Reopening the page already on top does not make it leave itself.
		if (previous != null && previous != page)
			previous.onLeave();
		synchronized (hub.pages) {
			// Removing first moves a page already in the stack to the top instead of listing it
			// twice.
			hub.pages.remove(page);
			hub.pages.addElement(page);
		}
		AdapterLog.debug("SensorHub: open " + page.id + " in " + target);
		hub.show(page);
	}

	/** Shows the page: its view (given by PageManager), on the activity, then its load scripts. */
	private void show(BasePage page) {
		page.onShow();
		if (page.getView() == null || page.getView().getRoot() == null)
			PageManager.getInstance().register(page);
		AppContext.show(page);
		page.onLoaded();
	}

	/**
	 * Closes the page unless its unload check vetoes (force skips the check): it is hidden,
	 * disposed when dispose is set, and the page beneath is shown again. Closing the last page
	 * ends the activity. The page beneath is shown through the main thread's queue, after what
	 * the closed page's teardown posted there.
	 */
	public static void closePage(BasePage page, boolean dispose, boolean force) {
		final SensorHub hub = getInstance();
		// A null page, or one not in the stack, returns at once, so closing the same page twice
		// does nothing.
		if (page == null || !hub.pages.contains(page))
			return;
		// checkLoadCondition is asked only when the page has an unload handler; close passes force
		// so that no page can stop the application ending.
		if (!force && page.hasUnloadHandler() && !page.checkLoadCondition())
			return;
		// Whether the page was on top must be read before it is removed, since only then is the
		// page beneath shown again.
		boolean wasCurrent = page == currentPage();
		synchronized (hub.pages) {
			hub.pages.remove(page);
		}
		// A dialog over this page is dismissed before the page hides, so the dialog does not
		// outlive its page.
		if (hub.dialogs.isOpenOn(page))
			hub.dialogs.dismiss();
		page.onHide();
		if (dispose)
			page.dispose();
		if (!wasCurrent)
			return;
		final BasePage beneath = currentPage();
		if (beneath == null) {
			// While close runs, closing the last page does not finish the activity.
			if (AppContext.getActivity() != null && !hub.closing)
				AppContext.getActivity().finish();
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Another page may have been opened or closed by the time the posted task runs, so
				// the page is shown only if it is still on top.
				if (beneath == currentPage())
					hub.show(beneath);
			}
		});
	}

	/**
	 * The application is ending: every page is closed and disposed and the sensors stop. The hub
	 * is then ready for the next start.
	 */
	public void close() {
		closing = true;
		BasePage page;
		// Each forced close removes the top page, so the loop ends once the stack is empty, and
		// dispose is set so every page is torn down.
		while ((page = currentPage()) != null)
			closePage(page, true, true);
		flush();
		closing = false;
	}

	/**
	 * Opens a webview: args are url, id, show animation, its duration and target. The webview
	 * with that id is reused (loading the url), else one is created; the animation and duration
	 * are kept as its attributes. With show its page is opened in the target.
	 */
	public WebviewElement openWindow(String[] args, boolean show) {
		// args needs at least four entries, and five when show is set; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		String url = args[0];
		String id = args[1];
		// A null id skips the lookup, so a new webview is created each time.
		WebviewElement webview = id != null ? WebviewManager.findWebview(id) : null;
		if (webview == null)
			webview = WebviewManager.createWebview(url, id);
		else if (url != null)
			webview.getPage().setUrl(url);
		webview.setAttribute("aniShow", args[2]);
		webview.setAttribute("duration", args[3]);
		if (show)
			openPage(webview.getPage(), args[4]);
		return webview;
	}

	/**
	 * Opens a dialog of the kind on the page last shown through dialogs.show: the message (with
	 * the title, when given, above it), the buttons in the align style and button style given.
	 * A modal dialog takes every touch on its page, a cancelable one closes on a touch beside
	 * it. Clicks go to the listener, or, when it is null, to the listeners of the page last
	 * pushed.
	 */
	public static void openDialog(DialogStack dialogs, int kind, String message, String title,
			int alignStyle, byte style, boolean cancelable, boolean modal, PageListener listener) {
		// Only forwards to DialogStack.open; the dialogs parameter lets callers use a stack other
		// than this hub's own.
		dialogs.open(kind, message, title, alignStyle, style, cancelable, modal, listener);
	}

	/** Puts the focus of the page on the node. */
	public static void attach(Node node, Node page) {
		if (page instanceof BasePage)
			((BasePage) page).focused = node;
	}

	/**
	 * Operation 3 answers whether the application is ending; any other (2: remove the record of
	 * key from the table) answers null, as no record is ever kept.
	 */
	public static Object query(int table, int op, Object value, String key) {
		// table, value and key are ignored, so only op decides the answer.
		return op == 3 ? Boolean.valueOf(getInstance().closing) : null;
	}

	/** Keeps a started sensor monitor until the next flush. */
	public void add(SensorMonitor monitor) {
		synchronized (monitors) {
			// A monitor added twice is kept once, so flush stops it once.
			if (!monitors.contains(monitor))
				monitors.addElement(monitor);
		}
	}

	/** Stops every sensor monitor the pages started and forgets them. */
	public void flush() {
		Vector<SensorMonitor> started;
		synchronized (monitors) {
			// Copying and clearing under the lock and then stopping outside it keeps the lock held
			// only briefly; a monitor added during the stops waits for the next flush.
			started = new Vector<SensorMonitor>(monitors);
			monitors.clear();
		}
		for (SensorMonitor monitor : started)
			monitor.stop();
	}

	/** The bytes of the file or asset the url names (see ResourceLoader); null when unreadable. */
	public static byte[] readResource(String url) {
		InputStream in = null;
		try {
			in = ResourceLoader.openStream(ResourceLoader.resolve(url));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// The loop ends at -1, end of stream; InputStream.read with a non-empty buffer waits
			// for at least one byte rather than returning 0.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (Exception e) {
			// Any failure, whether the url cannot be resolved or opened or a read fails, gives
			// null, and the finally block hands the stream, null if opening failed, to
			// closeQuietly.
			return null;
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	/** The text (UTF-8) of the file or asset the url names; null when unreadable. */
	public static String readText(String url) {
		byte[] data = readResource(url);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}
}
