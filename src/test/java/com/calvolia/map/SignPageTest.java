/*
 * Checks the sign page that a map page opens through a position's link. Drawn strokes become the
 * selection's value and go to the caller's onmessage once leaving is confirmed. The helpers feed
 * touch events to a page's view and idle the main looper afterwards, so queued work runs before
 * the asserts. open reuses one caller across calls, so got() reports every message the caller has
 * received.
 */
package com.calvolia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calvolia.config.Labels;
import com.calvolia.element.MapNotifier;
import com.calvolia.mscapp.AppContext;
import com.calvolia.mscapp.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignPageTest {

	/** A map page whose position links to the sign page; its script keeps the messages it gets. */
	static final String CALLER = "<msc id=\"caller\"><head><script>var got = [];"
			+ " function onmessage(m) { got.push(String(m)); }</script></head><body>"
			+ "<map longitude=\"116.4\" latitude=\"39.9\" scale=\"14\"><position id=\"sign\""
			+ " longitude=\"116.41\" latitude=\"39.91\" url=\"mod:sign.xml\"/></map></body></msc>";

	/**
	 * Opened once, on the first open call, so a second sign page in the same test returns to this
	 * same caller.
	 */
	MapPage caller;

	/** Opens the caller, then the sign page as following the position's link does. */
	SignPage open() {
		if (caller == null)
			caller = (MapPage) Start.openText(CALLER);
		// Following the position's link makes the sign page current.
		caller.handleClick("sign", "onClick");
		return (SignPage) SensorHub.currentPage();
	}

	String got() {
		return (String) MapNotifier.callScript("got.join('|')", caller.notifyHandle);
	}

	static void tap(BasePage page, int x, int y) {
		drag(page, x, y);
	}

	/** A finger down at the first point, moved through the others and lifted at the last. */
	static void drag(BasePage page, int... xy) {
		// xy holds x,y pairs: the first pair presses, and each further pair moves. An odd count
		// would read past the end.
		for (int ix = 0; ix < xy.length; ix += 2)
			page.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, ix == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, xy[ix], xy[ix + 1], 0));
		// The finger lifts at the last pair, so a single pair is a plain tap.
		page.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2],
				xy[xy.length - 1], 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the middle of a component shown on the page. */
	static void tap(BasePage page, Component c) {
		// The middle relative to c's parent. Each ancestor's offset is added up to the page, and
		// every node on that path must be a Component.
		int x = c.left + c.width / 2, y = c.top + c.height / 2;
		for (Node p = c.parent; p != page; p = p.parent) {
			x += ((Component) p).left;
			y += ((Component) p).top;
		}
		tap(page, x, y);
	}

	/** The menu key, then the menu button with the label. */
	static void tapMenu(SignPage sign, String label) {
		// The menu key shows the button row. Every button whose text matches the label is then
		// tapped.
		AppContext.getActivity().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		for (Node node : sign.buttonRow.children)
			if (label.equals(((ButtonElement) node).getText()))
				tap(sign, (Component) node);
	}

	static void back() {
		AppContext.getActivity().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void strokesReachTheCallerWhenTheDialogOnBackIsConfirmed() {
		SignPage sign = open();
		drag(sign, 100, 100, 120, 110, 140, 125, 160, 140);
		int y = sign.selection.getY();
		// Each point is x,y with y taken relative to the selection's top, and points are joined by
		// ';'. For example, 120,110 with the selection at y 20 gives 120,90.
		String drawn = "100," + (100 - y) + ";120," + (110 - y) + ";140," + (125 - y) + ";160," + (140 - y);
		assertEquals(drawn, sign.selection.value);
		back();
		assertSame(sign, SensorHub.currentPage());
		// Back with strokes drawn keeps the page open and asks for confirmation. Tapping the
		// dialog's selected button closes the page and sends the strokes.
		assertEquals(Labels.CONFIRM_TEXT, SensorHub.getInstance().dialogs.getMessage());
		tap(sign, SensorHub.getInstance().dialogs.getSelected());
		assertSame(caller, SensorHub.currentPage());
		assertEquals(drawn, got());
	}

	@Test
	public void clearReportsNullOnlyAfterStrokesAndThePageBarConfirms() {
		SignPage sign = open();
		// Clear with nothing drawn sends nothing. After one tap, clear empties the value and sends
		// null.
		tapMenu(sign, Labels.LABEL_CLEAR);
		assertSame(sign, SensorHub.currentPage());
		assertEquals("", got());
		tap(sign, 100, 100);
		tapMenu(sign, Labels.LABEL_CLEAR);
		assertNull(sign.selection.value);
		assertEquals("null", got());
		tap(sign, 100, 110);
		// Tapping the page bar closes the page and sends the new stroke after the earlier null.
		tap(sign, sign.pageBase);
		assertSame(caller, SensorHub.currentPage());
		assertEquals("null|100," + (110 - sign.selection.getY()), got());
	}

	@Test
	public void backDropsTheStrokesOnCancelAndClosesAtOnceWithoutThem() {
		SignPage sign = open();
		tap(sign, 100, 100);
		back();
		// Tapping the page's last child after back returns to the caller with nothing sent. Back
		// with no strokes then closes at once.
		tap(sign, (Component) sign.children.lastElement());
		assertSame(caller, SensorHub.currentPage());
		sign = open();
		back();
		assertSame(caller, SensorHub.currentPage());
		assertEquals("", got());
	}
}
