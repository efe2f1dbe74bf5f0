/*
 * A FrameLayout that shows a page's component tree and turns raw touches into page events.
 * onTouchEvent feeds every event to a GestureDetector, whose long-press and scroll handlers set
 * gestured, notify MapNotifier and pass drag points to the page; an ACTION_UP with no such gesture
 * is a tap sent to the ViewCallback. dispatch sends map commands to the BaiduMapView at child 0
 * and searches to a PoiSearchAdapter kept per view.
 */
package com.calvolia.adapter.ui.androidLayout;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.calvolia.adapter.map.BaiduMapView;
import com.calvolia.adapter.map.PoiSearchAdapter;
import com.calvolia.api.LocationCallback;
import com.calvolia.element.MapNotifier;
import com.calvolia.map.BasePage;
import com.calvolia.map.ButtonIds;
import com.calvolia.map.Component;
import com.calvolia.map.Grid;
import com.calvolia.map.MapPage;
import com.calvolia.map.Node;

import java.util.Arrays;
import java.util.List;

/**
 * The view of a page. It shows the page's root component, reports touches to the page's
 * callback and runs the page's map and search functions: a MapPage's view holds the map view
 * (BaiduMapView) at child 0.
 */
public class PageView extends FrameLayout {

	/**
	 * The function names that dispatch sends to the map view; matching is exact and
	 * case-sensitive.
	 */
	private static final List<String> MAP_COMMANDS = Arrays.asList("createPosition", "drawPosition",
			"clearPosition", "moveto", "drawRoute", "clearRoute", "setScale");
	private static final List<String> SEARCH_COMMANDS = Arrays.asList("searchPosition", "searchRoute",
			"searchPositionInRegion");

	private Component root;
	private ViewCallback callback;
	private PoiSearchAdapter search;
	/** Whether a long press or a drag came since the finger went down (then lifting it is no tap). */
	private boolean gestured;
	/**
	 * Long presses and drags go to the script handlers of the element under them; the points of
	 * a drag, from where it went down, are drawn on the page's pad (BasePage.drag).
	 */
	private final GestureDetector gestures = new GestureDetector(getContext(),
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public void onLongPress(MotionEvent e) {
					gesture(e, 0);
				}

				@Override
				public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
					// The first scroll of a gesture also records the down point, so the drawn path
					// starts where the finger went down; gesture then sets gestured, so later
					// scrolls add only the new point.
					if (!gestured)
						drag(down);
					drag(e);
					// A positive dx means the finger moved left, since GestureDetector reports the
					// previous x minus the current x, giving kind 2; otherwise kind 1.
					gesture(down, dx > 0 ? 2 : 1);
					return true;
				}
			});

	public PageView(Context context, BasePage page) {
		super(context);
		// the search sets itself up on the main thread, so it is made before scripts search
		if (page instanceof MapPage)
			search = new PoiSearchAdapter();
	}

	public Component getRoot() {
		return root;
	}

	/**
	 * Shows the component (null detaches the view from its page's model). Every scrollable grid
	 * under it gets its scroll view.
	 */
	public void setRoot(Component root) {
		this.root = root;
		if (root != null)
			buildScrollViews(root);
		invalidate();
	}

	public void setCallback(ViewCallback callback) {
		this.callback = callback;
	}

	/**
	 * All touches feed the gestures; with a callback the view takes them all, and a finger lifted
	 * without a long press or a drag since it went down is a tap, reported to the callback at its
	 * point in the view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// gestured is reset on each new finger down, so an earlier gesture does not swallow the
		// next tap.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			gestured = false;
		// The detector sees events even without a callback, but gesture and drag only act when the
		// callback is a BasePage.
		gestures.onTouchEvent(event);
		if (callback == null)
			return super.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP && !gestured)
			callback.onTouch((int) event.getX(), (int) event.getY());
		// Returning true keeps the rest of the touch stream, the moves and the final up, coming to
		// this view after ACTION_DOWN.
		return true;
	}

	/**
	 * Runs a function of the page. The map commands (createPosition, drawPosition,
	 * clearPosition, moveto, drawRoute, clearRoute, setScale) go to the map view at child 0 as
	 * {name, arguments as text...}, arg being the argument array (or the one argument); null
	 * when there is no map view. The searches (searchPosition, searchRoute,
	 * searchPositionInRegion) go to the page's PoiSearchAdapter and return its result. Any
	 * other function answers null.
	 */
	public Object dispatch(LocationCallback callback, String function, int command, Object arg) {
		if (MAP_COMMANDS.contains(function)) {
			if (!(getChildAt(0) instanceof BaiduMapView))
				return null;
			// An argument that is not an array is wrapped. For example, moveto with arg 12 sends
			// {"moveto", "12"}, and a null arg sends just {"moveto"}.
			Object[] args = arg instanceof Object[] ? (Object[]) arg
					: arg == null ? new Object[0] : new Object[] { arg };
			Object[] params = new Object[args.length + 1];
			params[0] = function;
			for (int ix = 0; ix < args.length; ++ix)
				params[ix + 1] = args[ix] == null ? null : String.valueOf(args[ix]);
			return ((BaiduMapView) getChildAt(0)).handleCommand(params);
		}
		if (SEARCH_COMMANDS.contains(function)) {
			// A page that is not a MapPage has no search adapter yet, so one is made on first use.
			if (search == null)
				search = new PoiSearchAdapter();
			search.dispatch(callback, function, command, arg);
			return search.result;
		}
		return null;
	}

	/** A long press (kind 0) or a drag (1, 2 leftwards) at the event's point (MapNotifier.gesture). */
	private void gesture(MotionEvent e, int kind) {
		gestured = true;
		if (callback instanceof BasePage)
			MapNotifier.gesture(BasePage.componentAt((BasePage) callback, (int) e.getX(), (int) e.getY()), kind);
	}

	private void drag(MotionEvent e) {
		if (callback instanceof BasePage)
			((BasePage) callback).drag((int) e.getX(), (int) e.getY());
	}

	private static void buildScrollViews(Node node) {
		if (node instanceof Grid) {
			Grid grid = (Grid) node;
			// A grid that already has a view keeps it, so calling setRoot again does not reset its
			// scroll position.
			if (grid.scrollable && !grid.hasView())
				grid.setView(new ScrollLayout(grid.getClientHeight(), grid.getScrollHeight()));
			for (Node child : grid.children)
				buildScrollViews(child);
		} else if (node instanceof ButtonIds && ((ButtonIds) node).children != null) {
			for (Node child : ((ButtonIds) node).children)
				buildScrollViews(child);
		}
	}
}
