/*
 * Entry points the native side uses to run script. Each one resolves a ScriptScope, from a page's
 * notifyHandle, a listener, an element's enclosing BasePage or ScriptScope.current, and then
 * evaluates text or calls a function in it. Running script sets ScriptScope.current, which
 * processSrc later reports and processCmd falls back to. So the last scope that ran script becomes
 * the default for later native callbacks. After a command that changes what a page shows, the
 * affected node is registered again with ElementRegistry.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.f;
import com.calvolia.adapter.AppContextHolder;
import com.calvolia.adapter.ui.androidLayout.KeyboardHost;
import com.calvolia.api.LocationCallback;
import com.calvolia.map.BasePage;
import com.calvolia.map.ContentBox;
import com.calvolia.map.ElementRegistry;
import com.calvolia.map.Grid;
import com.calvolia.map.IconListItem;
import com.calvolia.map.Node;
import com.calvolia.map.PageRoot;

/**
 * Runs script for the native side: a page's scripts and handlers in its scope (the page's
 * notifyHandle, a ScriptScope), the page's script-level event functions, listeners of map
 * searches, and the element commands scripts give.
 */
public class MapNotifier {

	/** check event: the page is about to close; runs the script's onunload function. */
	public static final int UNLOAD = 13;
	/** processSrc operation: the global object of the current scope. */
	public static final byte SCOPE_OF = 42;

	/**
	 * There is a single instance. The static methods need none, and the instance methods
	 * processSrc and processCmd are reached through it.
	 */
	public static final MapNotifier instance = new MapNotifier();
	/** The same notifier, for the scope look-ups of the bindings. */
	public static final MapNotifier processor = instance;

	private MapNotifier() {
	}

	/**
	 * Runs script in the scope handle: script text (String) is evaluated, a script function (f) is
	 * called with the scope's global as this. Returns the result; null without a scope.
	 */
	public static Object callScript(Object script, Object handle) {
		// Any handle that is not a ScriptScope, null included, returns null without running
		// anything.
		if (!(handle instanceof ScriptScope) || script == null)
			return null;
		ScriptScope scope = (ScriptScope) handle;
		if (script instanceof f) {
			// current is set before the call, so natives the function calls see this scope as the
			// current one.
			ScriptScope.current = scope;
			b_2 stack = new b_2();
			stack.a(0, scope.global);
			stack.a(1, script);
			((f) script).a(stack, 0, 0);
			return stack.e(0);
		}
		// Any other object runs as its toString text through eval, which also sets current.
		return scope.eval(script.toString());
	}

	/**
	 * Asks the page's script about an event of target (the page's handle): for UNLOAD the
	 * onunload function the script defined runs with arg and its result is returned. Null when
	 * the script defined none, or for other events.
	 */
	public static Object check(Object handle, Object target, int event, Object arg) {
		// Every event other than UNLOAD gives null without touching the script.
		if (!(handle instanceof ScriptScope) || event != UNLOAD)
			return null;
		// With a null arg, onunload is called with no arguments at all, not with a single null
		// one.
		return ((ScriptScope) handle).callFunction("onunload", arg == null ? new Object[0] : new Object[] { arg });
	}

	/** Tells the scope the id of its page. */
	public static void bind(Object handle, String id) {
		if (handle instanceof ScriptScope)
			((ScriptScope) handle).id = id;
	}

	/** Calls the onmessage(msg) function of the page's script, when it defined one. */
	public static void sendMessage(String msg, Object handle) {
		// Handles that are not scopes are ignored, and the function's result is dropped.
		if (handle instanceof ScriptScope)
			((ScriptScope) handle).callFunction("onmessage", msg);
	}

	/**
	 * Tells a map listener of an event (18: search results are in): the listener's function is
	 * called with arg (the listener's result when arg is null) and the event, then a callback
	 * (script text or function) runs in the listener's scope. With refresh the page is registered
	 * again so what the script changed shows.
	 */
	public static void notifyListener(Object callback, Listener listener, int event, Object arg, boolean refresh) {
		// Without a listener, the scope is the one that ran script last; when no script has run
		// yet, nothing happens.
		ScriptScope scope = listener != null ? listener.scope : ScriptScope.current;
		if (scope == null)
			return;
		// A listener with a null function skips the call, and only the callback and refresh steps
		// run.
		if (listener != null && listener.function != null) {
			ScriptScope.current = scope;
			b_2 stack = new b_2();
			stack.a(0, scope.global);
			stack.a(1, listener.function);
			// An explicit arg wins; null falls back to the immediate result saved when the search
			// was dispatched.
			stack.a(2, arg != null ? arg : listener.result);
			stack.a(3, Integer.valueOf(event));
			listener.function.a(stack, 0, 2);
		}
		// The callback runs after the listener function, in the same scope.
		if (callback != null)
			callScript(callback, scope);
		// Registration names the scope's page and no particular node.
		if (refresh)
			ElementRegistry.register(scope.page, null);
	}

	/** Runs an element's event handler in the scope of the page the element is on. */
	public static Object fire(Node element, Object handler) {
		// Walks the parents up to the first BasePage. An element that is under no page returns
		// null and runs nothing.
		for (Node node = element; node != null; node = node.parent)
			if (node instanceof BasePage)
				return callScript(handler, ((BasePage) node).notifyHandle);
		return null;
	}

	/**
	 * A key went down (up) on the page: its root's onkeydown, then onkeypress (its onkeyup) run;
	 * enter going down also runs the onEnterClick handler of the input that has the keyboard (its
	 * onEnterClick script when no handler was set).
	 */
	public static void key(BasePage page, boolean down, boolean enter) {
		// Only a PageRoot root carries key handlers; other roots go straight to the enter check.
		if (page.rootComponent instanceof PageRoot) {
			PageRoot root = (PageRoot) page.rootComponent;
			// Going down runs onkeydown before onkeypress; going up runs only onkeyup.
			callScript(down ? root.onKeyDown : root.onKeyUp, page.notifyHandle);
			if (down)
				callScript(root.onKeyPress, page.notifyHandle);
		}
		Object input = KeyboardHost.getInstance().focusedInput;
		// Enter going up does nothing extra. The focused input must be a page Node, so a null
		// focus or any other object is skipped.
		if (down && enter && input instanceof Node) {
			Node node = (Node) input;
			// A set handler takes precedence over the script text, and fire runs it in the scope
			// of the input's page.
			fire(node, node.enterClickHandler != null ? node.enterClickHandler : node.enterClickScript);
		}
	}

	/**
	 * A gesture on a page element: a long press (0) runs its onLongClick handler; a drag (1, 2
	 * leftwards) runs the ontouchmove handlers of it and of the grids and list items it is in,
	 * leftwards also the ontouchmoveleft handlers of the content boxes it is in.
	 */
	public static void gesture(Node hit, int kind) {
		// A long press runs only the hit element's own handler and does not walk up the parents.
		if (kind == 0 && hit != null)
			fire(hit, hit.onLongClick);
		// For drags the loop walks from hit up to the root, innermost first, and kinds of 0 or
		// below skip it. For example, kind 2 on a list item inside a content box fires the item's
		// ontouchmove and then the box's ontouchmoveleft.
		for (Node node = hit; kind > 0 && node != null; node = node.parent) {
			if (node instanceof Grid)
				fire(node, ((Grid) node).onTouchMove);
			if (node instanceof IconListItem)
				fire(node, ((IconListItem) node).onTouchMove);
			if (node instanceof ContentBox && kind == 2)
				fire(node, ((ContentBox) node).onTouchMoveLeft);
		}
	}

	/**
	 * For SCOPE_OF: the global object of the scope that ran script last, which native callbacks
	 * put in their this slots. Null for other operations or before any scope ran script.
	 */
	public Object processSrc(byte op, Object source, Object context, Object self, Object extra) {
		ScriptScope scope = ScriptScope.current;
		// Any other op, or no current scope yet, gives null.
		return op == SCOPE_OF && scope != null ? scope.global : null;
	}

	/**
	 * Carries out an element command of a script (target: the scope, else the current one).
	 * 36 scrolls a Grid or PageRoot to arg {element, x, y} (a negative coordinate keeps its
	 * place); 106 and 107 post the ContentBox's pull or push to refresh handler to run in the
	 * scope; 90 and 99 end that refresh: the pending flag drops and the box is registered again.
	 */
	public void processCmd(Object target, byte cmd, Object arg) {
		// The fallback to current only affects registration and posted handlers; scrolling needs
		// no scope.
		final ScriptScope scope = target instanceof ScriptScope ? (ScriptScope) target : ScriptScope.current;
		switch (cmd) {
		case 36: {
			Object[] args = (Object[]) arg;
			// arg must be an Object[] of at least three entries with numeric coordinates. For
			// example, {grid, -1, 200} keeps the horizontal position and scrolls vertically to
			// 200.
			int x = ((Number) args[1]).intValue();
			int y = ((Number) args[2]).intValue();
			if (args[0] instanceof Grid) {
				Grid grid = (Grid) args[0];
				grid.scrollTo(x < 0 ? grid.getScrollLeft() : x, y < 0 ? grid.getScrollTop() : y);
			} else if (args[0] instanceof PageRoot) {
				PageRoot root = (PageRoot) args[0];
				root.scrollTo(x < 0 ? root.getScrollLeft() : x, y < 0 ? root.getScrollTop() : y);
			} else {
				// Other elements are neither scrolled nor registered.
				return;
			}
			if (scope != null)
				ElementRegistry.register(scope.page, (com.calvolia.map.Node) args[0]);
			break;
		}
		case 106:
		case 107: {
			if (!(arg instanceof ContentBox) || scope == null)
				return;
			final Object handler = cmd == 106 ? ((ContentBox) arg).onPullToRefresh : ((ContentBox) arg).onPushToRefresh;
			// The handler is posted instead of run at once, and later runs in the scope captured
			// here. A box without that handler posts nothing.
			if (handler != null)
				AppContextHolder.post(new LocationCallback() {
					@Override
					public Object handleCommand(Object ignored) {
						return callScript(handler, scope);
					}
				}, null);
			break;
		}
		case 90:
		case 99:
			if (!(arg instanceof ContentBox))
				return;
			// The flag belongs to ElementRegistry as a whole, not to one box, so ending any box's
			// refresh clears it.
			ElementRegistry.refreshPending = false;
			// Without a scope the flag still drops, but nothing is registered.
			if (scope != null)
				ElementRegistry.register(scope.page, (ContentBox) arg);
			break;
		default:
			break;
		}
	}
}
