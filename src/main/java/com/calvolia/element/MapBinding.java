/*
 * Turns script calls on the map global into PropertyProvider dispatches, and turns overlay objects
 * into options for the shared map view. All commands share one native id range: the static block
 * registers each COMMANDS entry under ID_COMMAND plus its index. evalNative maps the id back to
 * that index into COMMANDS, COUNTS and LISTENERS, so the three arrays must keep the same length
 * and order.
 */
package com.calvolia.element;

import com.baidu.mapapi.map.OverlayOptions;
import com.c.a.b.b_2;
import com.c.a.b.f;
import com.c.a.b.g;
import com.calvolia.adapter.map.BaiduMapView;
import com.calvolia.api.PropertyProvider;

/**
 * The script global map. Its commands (createPosition(longitude, latitude, id),
 * drawPosition(id), clearPosition(id), moveto(longitude, latitude), drawRoute(id),
 * clearRoute(id), setScale(scale)) and searches (searchPosition(type, query, listener),
 * searchRoute(from, to, type, callback, listener), searchPositionInRegion(center, radius,
 * keyword, callback, listener)) go to the page's dispatch with the arguments as an Object[]:
 * positions (SearchItem) as they are, a listener function as a Listener, anything else as its
 * script string. A search returns the page's result. addOverlay(o) and replaceOverlays(o) show
 * a Circle, Line, Polyline or Polygon on the map; they return whether it had a shape to show.
 */
public class MapBinding extends g {
	static final int ID_COMMAND = 620000;
	static final int ID_ADD_OVERLAY = 620100;
	static final int ID_REPLACE_OVERLAYS = 620101;

	private static final String[] COMMANDS = { "createPosition", "drawPosition", "clearPosition", "moveto",
			"drawRoute", "clearRoute", "setScale", "searchPosition", "searchRoute", "searchPositionInRegion" };
	/**
	 * The argument count of each command, by COMMANDS index; for example, searchRoute at index 8
	 * takes 5.
	 */
	private static final int[] COUNTS = { 3, 1, 1, 2, 1, 1, 1, 3, 5, 5 };
	/** The argument that is the listener, -1 for none. */
	private static final int[] LISTENERS = { -1, -1, -1, -1, -1, -1, -1, 2, 4, 4 };

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE)
			.addNative("addOverlay", ID_ADD_OVERLAY, 1)
			.addNative("replaceOverlays", ID_REPLACE_OVERLAYS, 1);

	static {
		// The static block runs after PROTOTYPE is built, so each id is the base plus the index;
		// setScale at index 6 gets 620006.
		for (int i = 0; i < COMMANDS.length; i++)
			PROTOTYPE.addNative(COMMANDS[i], ID_COMMAND + i, COUNTS[i]);
	}

	private final ScriptScope scope;

	public MapBinding(ScriptScope scope) {
		super(PROTOTYPE);
		this.scope = scope;
	}

	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		if (id >= ID_COMMAND && id < ID_COMMAND + COMMANDS.length) {
			int command = id - ID_COMMAND;
			// The array always has the declared length, and arguments past it are ignored.
			Object[] args = new Object[COUNTS[command]];
			Listener listener = null;
			for (int i = 0; i < args.length; i++) {
				Object value = stack.e(sp + 2 + i);
				// Only the listener slot can hold a Listener. A non-function there leaves the slot
				// null, and no result is kept.
				if (i == LISTENERS[command])
					args[i] = value instanceof f ? listener = new Listener((f) value, scope) : null;
				else
					args[i] = value == null || value instanceof g ? value : stack.f(sp + 2 + i);
			}
			Object result = null;
			// The first scope up the parent chain whose page is a PropertyProvider handles the
			// command. When there is none, the result stays null.
			for (ScriptScope s = scope; s != null; s = s.parent)
				if (s.page instanceof PropertyProvider) {
					result = ((PropertyProvider) s.page).dispatch(null, COMMANDS[command], argc, args);
					break;
				}
			// The listener keeps the immediate result so that MapNotifier.notifyListener can pass
			// it on when the later event brings no arg.
			if (listener != null)
				listener.result = result;
			stack.a(sp, result);
		} else if (id == ID_ADD_OVERLAY || id == ID_REPLACE_OVERLAYS) {
			Object overlay = stack.e(sp + 2);
			OverlayOptions options = null;
			// Any other value leaves options null, so nothing is drawn and false is returned.
			if (overlay instanceof CircleOverlay)
				options = ((CircleOverlay) overlay).getOptions();
			else if (overlay instanceof LineOverlay)
				options = ((LineOverlay) overlay).getOptions();
			else if (overlay instanceof PolylineOverlay)
				options = ((PolylineOverlay) overlay).getOptions();
			else if (overlay instanceof PolygonOverlay)
				options = ((PolygonOverlay) overlay).getOptions();
			if (options != null) {
				// Both calls go to the one shared BaiduMapView instance, so an overlay is not tied
				// to this scope's page.
				if (id == ID_ADD_OVERLAY)
					BaiduMapView.getInstance().addOverlay(options);
				else
					BaiduMapView.getInstance().replaceOverlays(options);
			}
			stack.a(sp, Boolean.valueOf(options != null));
		} else {
			super.evalNative(id, stack, sp, argc);
		}
	}

	@Override
	public String toString() {
		return "[object Map]";
	}
}
