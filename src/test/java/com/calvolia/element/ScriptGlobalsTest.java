/*
 * Checks, from a page's script, the Dispatcher global's onfinish and onerror handlers, a DataSet's
 * onclick on a list item tap, and a CDATA section appended to the document. Pages open through
 * Start, and script runs through MapNotifier.callScript against each page's notifyHandle.
 */
package com.calvolia.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.calvolia.map.BasePage;
import com.calvolia.map.Component;
import com.calvolia.map.Node;
import com.calvolia.mscapp.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Dispatcher and DataSet globals and the document's CDATA sections, from a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ScriptGlobalsTest {

	/**
	 * A minimal map page that gives the tests a script context.
	 */
	static final String MAP = "<msc id='t'><body id='root'><map longitude='116.4' latitude='39.9'/></body></msc>";

	@Test
	public void dispatcherTellsStatusesAndAsksTheErrorHandler() {
		BasePage page = Start.openText(MAP);
		// onfinish collects every status it receives. onerror answers true only for 'retry?',
		// which is what Dispatcher.confirm then returns.
		MapNotifier.callScript("var got = []; Dispatcher.onfinish = function(status) { got.push(status); };"
				+ " Dispatcher.onerror = function(message) { return message == 'retry?'; }; new STT().start('')",
				page.notifyHandle);
		// The status arrives through the main looper, so it is idled before got is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6", MapNotifier.callScript("got.join()", page.notifyHandle));
		assertTrue(Dispatcher.getInstance().confirm("retry?"));
		assertFalse(Dispatcher.getInstance().confirm("other"));
		// With the handler cleared, confirm answers false even for 'retry?'.
		MapNotifier.callScript("Dispatcher.onerror = null", page.notifyHandle);
		assertFalse(Dispatcher.getInstance().confirm("retry?"));
	}

	@Test
	public void dataSetOnclickRunsWhenAListItemIsTapped() {
		BasePage page = Start.openText("<msc id='l'><head><script>var got = null; var ds = new DataSet();"
				+ " ds.onclick = function(el, type) { got = type + ' ' + (el == document.getElementById('a')); };"
				+ "</script></head><body><list><item id='a'>A</item><item id='b'>B</item></list></body></msc>");
		Component a = (Component) ChildNodes.find(page, "a");
		// One pixel below a's top edge, in page coordinates: the list's top plus a's top within
		// the list.
		int y = ((Component) a.parent).top + a.top + 1;
		// A down and an up at the same point make a tap on item a, which runs onclick with the
		// element and "click".
		page.getView().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		page.getView().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals("click true", MapNotifier.callScript("got", page.notifyHandle));
	}

	@Test
	public void cdataSectionAttachesToItsParentWithItsText() {
		BasePage page = Start.openText(MAP);
		// The section is appended to the document itself, and appendChild returns the node it was
		// given.
		assertEquals(true, MapNotifier.callScript("var c = document.createCDATASection('<b>1 < 2</b>');"
				+ " document.appendChild(c) == c && c.parentNode == document", page.notifyHandle));
		// The section becomes the page's last child and keeps its text unparsed.
		Node text = page.children.lastElement();
		assertSame(page, text.parent);
		assertEquals("<b>1 < 2</b>", text.getValue());
	}
}
