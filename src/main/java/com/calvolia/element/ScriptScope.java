/*
 * Creates a Rhino global for each page, fills it with the native bindings, and is the path by
 * which page and native code exchange values and run script. Every entry into Rhino goes through
 * enter, which sets interpreted mode and ES6, and is paired with Context.exit in a finally block.
 * Values cross the boundary through toJava and toScript. Each model node gets one cached
 * UIElement, so scripts see the same object for the same node. Construction also installs window
 * as the page's wrapper and registers this scope as the page's click listener.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.adapter.dhs.DHS_STT;
import com.calvolia.adapter.dhs.DHS_Senser;
import com.calvolia.map.BasePage;
import com.calvolia.map.CheckableElement;
import com.calvolia.map.Component;
import com.calvolia.map.ListItem;
import com.calvolia.map.Node;
import com.calvolia.map.PageListener;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.util.IdentityHashMap;

/**
 * One page's script scope: a Rhino global that holds the page's script variables and the
 * native globals (document, window, plus, Dispatcher, map, the overlay constructors Circle,
 * Line, Polyline and Polygon, DataSet, Senser and STT). A scope made with a parent (an item
 * page's) sees the parent's globals beneath its own. This is the notifyHandle of a page, and
 * listens to its clicks.
 */
public class ScriptScope implements PageListener {

	/** The scope that ran script last; native callbacks run with its global as this. */
	static ScriptScope current;

	public Node page;
	public ScriptScope parent;
	/** The page id once bound (MapNotifier.bind); also the source name of the page's scripts. */
	String id;
	final ScriptableObject global;
	/** The script document: it stands for the page node. */
	final ContainerNode document;
	final WindowObject window;
	/**
	 * Keyed by identity, so distinct nodes that are equal still get separate elements; nothing in
	 * this class removes an entry.
	 */
	private final IdentityHashMap<Node, UIElement> elements = new IdentityHashMap<Node, UIElement>();

	public ScriptScope(Node page, ScriptScope parent) {
		this.page = page;
		this.parent = parent;
		// document and window are built before global is assigned.
		document = new ContainerNode(this, page);
		window = new WindowObject(this);
		Context cx = enter();
		try {
			// A top-level scope gets the standard objects. A child scope is a plain object whose
			// prototype is the parent's global, so lookups fall through to the parent while its
			// own definitions shadow the parent's.
			if (parent == null) {
				global = cx.initStandardObjects();
			} else {
				global = (ScriptableObject) cx.newObject(parent.global);
				global.setPrototype(parent.global);
				// Without a parent scope, the child global acts as a top-level scope.
				global.setParentScope(null);
			}
			put("document", document);
			put("window", window);
			put("plus", new PlusObject(page));
			put("Dispatcher", Dispatcher.getInstance());
			put("map", new MapBinding(this));
			// The index in this array is the Constructor type and must match the cases in
			// construct: 0 to 3 are overlays, 4 is DataSet, 5 is Senser, and anything else is STT.
			String[] types = { "Circle", "Line", "Polyline", "Polygon", "DataSet", "Senser", "STT" };
			for (int i = 0; i < types.length; i++) {
				BaseFunction constructor = new Constructor(i);
				ScriptRuntime.setFunctionProtoAndParent(constructor, cx, global);
				// DONTENUM keeps the constructors out of for-in enumeration over the global.
				global.defineProperty(types[i], constructor, ScriptableObject.DONTENUM);
			}
		} finally {
			Context.exit();
		}
		// A page that is not a BasePage gets no wrapper and no click listener.
		if (page instanceof BasePage) {
			((BasePage) page).wrapper = window;
			((BasePage) page).addListener(this);
		}
	}

	/**
	 * A click on the page: the clicked component's onclick handler (clickHandler) runs; a
	 * clicked check box changes its state and its onchange handler (kept as actionHandler) runs;
	 * a clicked list item fires an item event of the data set made last.
	 */
	@Override
	public void componentClick(Component source, int x, int y, int id) {
		// onclick runs first. A check box's state flips before its onchange handler runs, so that
		// handler sees the new state.
		MapNotifier.callScript(source.clickHandler, this);
		if (source instanceof CheckableElement) {
			((CheckableElement) source).checked = !((CheckableElement) source).checked;
			((CheckableElement) source).applyChecked();
			MapNotifier.callScript(source.actionHandler, this);
		}
		// The item event goes to whichever DataSetBinding is current, not to one tied to this
		// page.
		if (source instanceof ListItem && DataSetBinding.current != null)
			DataSetBinding.current.fireItemEvent(wrap(source), "click");
	}

	/** Runs script text in this scope; returns its value as natives see it. */
	public Object eval(String source) {
		current = this;
		Context cx = enter();
		try {
			// The source name is the page id once it is bound, else "page"; line numbers start at
			// 1.
			return toJava(cx.evaluateString(global, source, id == null ? "page" : id, 1, null));
		} finally {
			Context.exit();
		}
	}

	/** Defines a global from a native value. */
	public void put(String name, Object value) {
		ScriptableObject.putProperty(global, name, toScript(value));
	}

	/**
	 * Calls the function the page's script defined under name (a global, or a property of window);
	 * returns its result, or null when there is none.
	 */
	Object callFunction(String name, Object... args) {
		Object fn = ScriptableObject.getProperty(global, name);
		// A global function shadows a window property of the same name.
		if (!(fn instanceof Function))
			fn = ScriptableObject.getProperty(window, name);
		if (!(fn instanceof Function))
			return null;
		current = this;
		Context cx = enter();
		try {
			Object[] values = new Object[args.length];
			for (int i = 0; i < args.length; i++)
				values[i] = toScript(args[i]);
			// global serves as both the scope and this, and every argument goes through toScript
			// first.
			return toJava(((Function) fn).call(cx, global, global, values));
		} finally {
			Context.exit();
		}
	}

	/** The script element for a page node; one per node in this scope. */
	UIElement wrap(Node node) {
		UIElement element = elements.get(node);
		if (element == null) {
			element = new UIElement(this);
			element.element = node;
			elements.put(node, element);
		}
		return element;
	}

	/** Enters a Rhino context for this thread, interpreted as Android needs. */
	static Context enter() {
		Context cx = Context.enter();
		cx.setOptimizationLevel(-1);
		cx.setLanguageVersion(Context.VERSION_ES6);
		return cx;
	}

	/** A script value as natives see it (the conversion a b_2 makes). */
	static Object toJava(Object value) {
		b_2 box = new b_2();
		box.put(0, box, value);
		return box.e(0);
	}

	/** A native value as scripts see it (the conversion a b_2 makes); lists get array methods. */
	Object toScript(Object value) {
		b_2 box = new b_2();
		box.a(0, value);
		Object converted = box.get(0, box);
		// Only a list with no prototype gets this scope's Array.prototype; a list that already has
		// one keeps it.
		if (converted instanceof b_2 && ((b_2) converted).getPrototype() == null)
			((b_2) converted).setPrototype(ScriptableObject.getArrayPrototype(global));
		return converted;
	}

	/**
	 * A script constructor of a native type. The overlays get their arguments through their
	 * create id: new Circle(center, radius), new Line(from, to), new Polyline(items) and
	 * new Polygon(items).
	 */
	private static class Constructor extends BaseFunction {
		private final int type;

		Constructor(int type) {
			this.type = type;
		}

		@Override
		public Scriptable construct(Context cx, Scriptable scope, Object[] args) {
			Object made;
			// create stays -1 for DataSet, Senser and STT, so their constructor arguments are
			// ignored.
			int create = -1;
			switch (type) {
			case 0:
				made = new CircleOverlay();
				create = CircleOverlay.ID_CREATE;
				break;
			case 1:
				made = new LineOverlay();
				create = LineOverlay.ID_CREATE;
				break;
			case 2:
				made = new PolylineOverlay();
				create = PolylineOverlay.ID_CREATE;
				break;
			case 3:
				made = new PolygonOverlay();
				create = 530000;
				break;
			case 4:
				made = new DataSetBinding();
				break;
			case 5:
				made = new DHS_Senser();
				break;
			default:
				made = new DHS_STT();
			}
			if (create >= 0) {
				b_2 stack = new b_2();
				// The arguments start at slot 2, the offset from which the bindings' evalNative
				// reads its first argument when sp is 0.
				stack.a(1, this);
				for (int i = 0; i < args.length; i++)
					stack.put(i + 2, stack, args[i]);
				((g) made).evalNative(create, stack, 0, args.length);
			}
			return (Scriptable) made;
		}

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
			// Calling a constructor without new behaves the same as calling it with new.
			return construct(cx, scope, args);
		}
	}
}
