/*
 * Opens one page with one element of each widget kind inside div d, calls their script functions
 * in a single callScript, and checks the Java widgets behind them. node finds an element by id
 * with ChildNodes.find, so the asserts read widget state directly rather than through script. A
 * later Enter key and further script calls check that focus, scroll offsets, video playback and
 * the page's log array follow those calls.
 */
package com.calvolia.element;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.calvolia.adapter.ui.androidLayout.KeyboardHost;
import com.calvolia.map.AnimatedElement;
import com.calvolia.map.BasePage;
import com.calvolia.map.Carousel;
import com.calvolia.map.ContentBox;
import com.calvolia.map.DateTimeField;
import com.calvolia.map.ListView;
import com.calvolia.map.Node;
import com.calvolia.map.SelectField;
import com.calvolia.map.VideoElement;
import com.calvolia.mscapp.AppContext;
import com.calvolia.mscapp.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Element functions called from a page's script reach the widgets they stand for. */
@RunWith(RobolectricTestRunner.class)
public class ElementFunctionsTest {

	/**
	 * d sits at left 15, top 120, which offsetLeft and offsetTop read back; in's onEnterClick
	 * pushes 'enter' into log.
	 */
	static final String DOC = "<msc id='t'><head><script>var log = [];"
			+ " function e(id) { return document.getElementById(id); }</script></head><body id='root'>"
			+ "<map longitude='116.4' latitude='39.9' scale='14'/>"
			+ "<div id='d' left='15' top='120' width='300' height='200'>"
			+ "<RichText id='rt' width='100' height='40'>one</RichText><RichText id='note'>two</RichText>"
			+ "<Component id='p1'/><Component id='p2' height='400'/><ContentBox id='cb'/>"
			+ "<ListItems id='ls'/><ListItem id='li'/><SelectField id='sf'/><DateTimeField id='dt'/>"
			+ "<AnimatedElement id='an'/><Carousel id='ca'/><InputField id='in' onEnterClick='log.push(\"enter\")'/><ListView id='lv'/>"
			+ "<CanvasElement id='cv'/><VideoElement id='vd'/></div></body></msc>";

	static Node node(BasePage page, String id) {
		return ChildNodes.find(page, id);
	}

	@Test
	public void functionsChangeTheirWidgets() {
		BasePage page = Start.openText(DOC);
		// Order matters: p1 must be in cb before setDisplayPage, note starts in d so appendChild
		// moves it, and evalJs logs the two canvas contexts before anything else reaches log;
		// callScript returns the value of the last expression, getItem.
		Object item = MapNotifier.callScript("e('cb').appendChild(e('p1')); e('cb').add(e('p2'));"
				+ " e('cb').setDisplayPage(1, 'true'); e('cb').pageUp(); e('cb').pageDown();"
				+ " e('rt').appendChild(e('note')); e('rt').remove(e('note')); e('ls').add(e('li'));"
				+ " e('sf').select(true); e('dt').datetime(true); e('an').startglanima('fade', '300', '2');"
				+ " e('ca').startRotate(); e('in').input(true); e('lv').deleteMode(true); e('d').scrollTo(0, 40);"
				+ " e('li').evalJs('log.push(String(e(\"cv\").getContext(\"2d\")), String(e(\"cv\").getContext()))');"
				+ " e('ls').getItem('li')",
				page.notifyHandle);
		ContentBox box = (ContentBox) node(page, "cb");
		assertSame(node(page, "p1"), box.firstChild);
		// pageUp then pageDown cancel out, leaving the page set by setDisplayPage(1).
		assertEquals(1, box.getDisplayPage());
		// note moved out of the div, then out of rt
		assertNull(ChildNodes.find(node(page, "d"), "note"));
		// getItem returns a UIElement that wraps the li node itself.
		assertSame(node(page, "li"), ((UIElement) item).element);
		assertTrue(((SelectField) node(page, "sf")).open);
		assertTrue(((DateTimeField) node(page, "dt")).getDatePicker().open);
		// startglanima keeps its three arguments as strings, in order.
		assertArrayEquals(new String[] { "fade", "300", "2" }, ((AnimatedElement) node(page, "an")).getAnimation());
		assertTrue(((Carousel) node(page, "ca")).isRotating());
		// input(true) makes in the keyboard host's focused input, which is where the Enter key
		// below goes.
		assertSame(node(page, "in"), KeyboardHost.getInstance().focusedInput);
		assertTrue(((ListView) node(page, "lv")).isSyncData());
		// scrollTop keeps the 40 from scrollTo while currentY takes the 30 set just before;
		// onEnterClick reads back as the attribute text, not as a function.
		assertEquals("40 30 15 120 log.push(\"enter\")", MapNotifier.callScript("e('d').currentY = 30; [e('d').scrollTop,"
				+ " e('d').currentY, e('d').offsetLeft, e('d').offsetTop, e('in').onEnterClick].join(' ')", page.notifyHandle));
		// Enter reaches in's onEnterClick and adds 'enter' after the two canvas entries;
		// getContext with and without '2d' gives the same kind of context.
		AppContext.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("[object CanvasRenderingContext2D],[object CanvasRenderingContext2D],enter",
				MapNotifier.callScript("log.join()", page.notifyHandle));

		// loop and volume read back as set, and play sets the widget's playing flag.
		assertEquals("2 30", MapNotifier.callScript("e('vd').loop = 2; e('vd').volume = 30; e('vd').play();"
				+ " e('vd').loop + ' ' + e('vd').volume", page.notifyHandle));
		assertTrue(((VideoElement) node(page, "vd")).playing);

		// reading ontouchmove starts no animation
		MapNotifier.callScript("e('an').stopglanima(); e('an').ontouchmove; e('in').input(false); e('vd').stop()", page.notifyHandle);
		assertFalse(((VideoElement) node(page, "vd")).playing);
		assertNull(((AnimatedElement) node(page, "an")).getAnimation());
		assertNull(KeyboardHost.getInstance().focusedInput);
	}
}
