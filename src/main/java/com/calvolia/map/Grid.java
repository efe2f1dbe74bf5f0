/*
 * A container element that lays its children out in a column, reports the extent of its content
 * for scrolling, places itself at explicit offsets in position mode 7, and runs a handler when a
 * transition ends. setLayout and the scroll getters share rightEdge and bottomEdge, which measure
 * a child by its measured height when it is a ViewElement. The page used for scripts is the
 * binding's page when set, otherwise owner. The scroll view is set from outside and is dropped by
 * clone.
 */
package com.calvolia.map;

import com.calvolia.adapter.ui.androidLayout.ScrollLayout;
import com.calvolia.element.MapNotifier;

import java.util.Vector;

/**
 * A span/div overlay: a view element holding child nodes, placed by explicit offsets (mode 7)
 * or by its layout, scrollable over its content, with a transition and its end handler.
 */
public class Grid extends ViewElement {

	/** The page a grid's data and registrations belong to. */
	public static class Binding {
		public Node page;
	}

	public Vector<Node> children = new Vector<Node>();
	public int layoutMode;
	/** The page whose model holds this grid. */
	public Node owner;
	/** The node this grid is shown in. */
	public Node host;
	public Binding binding = new Binding();
	public int offsetX;
	public int offsetY;
	public boolean hasOffsetX;
	public boolean hasOffsetY;
	public boolean scrollable;
	public Object onTransEnd;
	public String onTransEndScript;
	public Object onTouchMove;
	protected int scrollX;
	protected int scrollY;
	protected boolean ellipsis;
	/** While set, touches do not drag the grid. */
	protected boolean moveLocked;
	protected boolean inTransition;
	protected ScrollLayout view;

	/**
	 * Sets the layout mode and flows the children: each one not placed by mode 7 goes below the
	 * one before it; the measured height becomes the content's. The grid is scrollable when its
	 * content overflows its box.
	 */
	public void setLayout(int mode) {
		layoutMode = mode;
		int y = padding;
		for (Node node : children)
			if (node instanceof Component) {
				Component child = (Component) node;
				// Children in position mode 7 keep their own place but still count towards the
				// flow: if one ends lower, the next flowed child goes below it.
				if (!(child instanceof ViewElement && ((ViewElement) child).positionMode == 7)) {
					child.left = padding;
					child.top = y;
				}
				// Example: padding 4 and two flowed children 20 and 30 high land at top 4 and 24;
				// y ends at 54 and the measured height is 58.
				y = Math.max(y, child.top + heightOf(child));
			}
		measuredHeight = y + padding;
		// The scroll extents never fall below the client extents, so scrollable is set only when
		// some child reaches past the client box.
		scrollable = getScrollHeight() > getClientHeight() || getScrollWidth() > getClientWidth();
	}

	/** The "lines" attribute. */
	public String getLines() {
		Object lines = getAttribute("lines");
		return lines == null ? null : lines.toString();
	}

	public void setLines(String lines) {
		setAttribute("lines", lines);
	}

	/** True once the grid is bound to a page. */
	public boolean isDataBound() {
		return binding != null && binding.page != null;
	}

	/** The width of the content: the client width or the right edge of the furthest child. */
	public int getScrollWidth() {
		return rightEdge(children, getClientWidth());
	}

	/** The height of the content: the client height or the bottom edge of the lowest child. */
	public int getScrollHeight() {
		return bottomEdge(children, getClientHeight());
	}

	public int getScrollLeft() {
		return scrollX;
	}

	public int getScrollTop() {
		return scrollY;
	}

	/** Scrolls the content to x, y, kept within the content. */
	public void scrollTo(int x, int y) {
		// Example: client width 100 and content 250 wide allow x from 0 to 150, so 200 becomes 150
		// and -10 becomes 0; when the content fits, the range is just 0.
		scrollX = Math.max(0, Math.min(x, getScrollWidth() - getClientWidth()));
		scrollY = Math.max(0, Math.min(y, getScrollHeight() - getClientHeight()));
	}

	public void removeAllChildren() {
		for (Node node : children)
			node.parent = null;
		children.clear();
	}

	/**
	 * Adds a child to the given grid (this one when null); it leaves the container it was in
	 * and the grid becomes its parent.
	 */
	public void addChild(Node child, Grid grid) {
		if (grid == null)
			grid = this;
		// Leaving the old parent first keeps the child from being listed by two containers.
		child.leaveParent();
		grid.children.addElement(child);
		child.parent = grid;
	}

	/**
	 * Places the grid in the given position mode; in mode 7 at offsetX, offsetY, kept inside the
	 * page when the page has a size. Returns 1 when its place changed, -1 when it did not.
	 */
	public byte relocate(Node page, byte mode) {
		int x = left, y = top;
		if (mode == 7) {
			x = offsetX;
			y = offsetY;
			// Clamping needs a page with positive width and height; otherwise the offsets are used
			// as they are. Example: a 300 by 200 page, a grid 100 wide and offsetX 250 give x 200.
			if (page instanceof Component && ((Component) page).width > 0 && ((Component) page).height > 0) {
				x = Math.max(0, Math.min(x, ((Component) page).width - width));
				y = Math.max(0, Math.min(y, ((Component) page).height - height));
			}
		}
		// Outside mode 7, x and y are the current place, so only a change of mode can give 1.
		if (positionMode == mode && x == left && y == top)
			return -1;
		positionMode = mode;
		left = x;
		top = y;
		return 1;
	}

	public void startTrans() {
		inTransition = true;
	}

	/**
	 * Ends a running transition and runs its end handler (or the kept end script) in the scope
	 * of the grid's page.
	 */
	public void endTrans() {
		if (!inTransition)
			return;
		// The flag is cleared before the handler runs, so a repeated endTrans, even one from
		// inside the handler, does nothing until startTrans runs again.
		inTransition = false;
		Object handler = onTransEnd != null ? onTransEnd : onTransEndScript;
		Node page = binding != null && binding.page != null ? binding.page : owner;
		// Without a handler or a BasePage the transition still ends, with nothing called.
		if (handler != null && page instanceof BasePage)
			MapNotifier.callScript(handler, ((BasePage) page).notifyHandle);
	}

	public boolean isEllipsis() {
		return ellipsis;
	}

	public void setEllipsis(boolean ellipsis) {
		this.ellipsis = ellipsis;
	}

	public boolean hasView() {
		return view != null;
	}

	public ScrollLayout getView() {
		return view;
	}

	/** Set by the page's view when it builds the grid's scroll view. */
	public void setView(ScrollLayout view) {
		this.view = view;
	}

	public boolean isMoveLocked() {
		return moveLocked;
	}

	public void setMoveLocked(boolean moveLocked) {
		this.moveLocked = moveLocked;
	}

	/** A copy with copies of the children and its own binding to the same page; no view. */
	@Override
	public Object clone() {
		Grid copy = (Grid) super.clone();
		// super.clone alone would share the children vector and the binding with this grid; both
		// are replaced so changes to the copy stay in the copy.
		copy.children = new Vector<Node>();
		for (Node child : children) {
			Node c = (Node) child.clone();
			c.parent = copy;
			copy.children.addElement(c);
		}
		copy.binding = new Binding();
		copy.binding.page = binding == null ? null : binding.page;
		// The copy has no view until one is set on it.
		copy.view = null;
		return copy;
	}

	/** The right edge of the furthest component among the nodes, or extent when that is further. */
	static int rightEdge(Vector<Node> nodes, int extent) {
		if (nodes != null)
			for (Node node : nodes)
				if (node instanceof Component)
					extent = Math.max(extent, ((Component) node).left + ((Component) node).width);
		return extent;
	}

	/** The bottom edge of the lowest component among the nodes, or extent when that is lower. */
	static int bottomEdge(Vector<Node> nodes, int extent) {
		if (nodes != null)
			for (Node node : nodes)
				if (node instanceof Component)
					extent = Math.max(extent, ((Component) node).top + heightOf((Component) node));
		return extent;
	}

	private static int heightOf(Component c) {
		return c instanceof ViewElement ? ((ViewElement) c).getMeasuredHeight() : c.height;
	}
}
