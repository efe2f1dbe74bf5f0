/*
 * Sets handlers from script on a page laid out in absolute coordinates, fires their events with
 * synthetic touches, key events and script calls, and checks the order in which the handlers wrote
 * to log. Handlers are given both as functions built by on(name) and as script strings; both kinds
 * must run and read back as set. The main looper is idled wherever a handler runs later than the
 * event that fires it.
 */
package com.calvolia.element;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calvolia.map.BasePage;
import com.calvolia.mscapp.AppContext;
import com.calvolia.mscapp.Start;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Handlers a page's script sets on elements run when the program fires their events. */
@RunWith(RobolectricTestRunner.class)
public class ElementHandlersTest {

	/**
	 * The touch points below depend on this layout: y 120 falls on rt in d, y 420 on ck in k, and
	 * y 320 and 360 on lb and bc, stacked 40 px apart in l from top 300.
	 */
	static final String DOC = "<msc id='t'><head><script>var log = [];"
			+ " function e(id) { return document.getElementById(id); }"
			+ " function on(name) { return function() { log.push(name); }; }</script></head><body id='root'>"
			+ "<map longitude='116.4' latitude='39.9' scale='14'/>"
			+ "<div id='d' left='0' top='100' width='300' height='200'>"
			+ "<RichText id='rt' width='100' height='40'>tap</RichText><InputField id='in'/>"
			+ "<Component id='p1'/><Component id='p2'/><ContentBox id='cb' width='300' height='50'/></div>"
			+ "<div id='k' left='0' top='400' width='100' height='40'><CheckableElement id='ck' width='100' height='40'/></div>"
			+ "<div id='l' left='0' top='300' width='100' height='80'><LinkButton id='lb' width='100' height='40'/>"
			+ "<Barcode id='bc' width='100' height='40'/></div></body></msc>";

	static Object run(String script, BasePage page) {
		return MapNotifier.callScript(script, page.notifyHandle);
	}

	/**
	 * Down time and event time are both now and the meta state is 0; x and y are in the page
	 * view's coordinates.
	 */
	static void touch(BasePage page, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		page.getView().onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void handlersRunWhenTheirEventsFire() {
		BasePage page = Start.openText(DOC);
		run("e('rt').onclick = on('click'); e('rt').onfocus = 'log.push(\"focus\")'; e('rt').onblur = on('blur');"
				+ " e('in').onfocus = on('in focus'); e('root').onkeydown = on('down'); e('root').onkeypress = on('press');"
				+ " e('root').onkeyup = 'log.push(\"up\")'; e('in').onEnterClick = on('enter');"
				+ " e('cb').add(e('p1')); e('cb').add(e('p2')); e('cb').onPageChanged = on('page');"
				+ " e('d').ontransend = 'log.push(\"trans end\")'; e('cb').onpulltorefresh = on('pull');"
				+ " e('cb').onpushtorefresh = on('push'); e('rt').onLongClick = on('long');"
				+ " e('d').ontouchmove = on('move'); e('cb').ontouchmoveleft = 'log.push(\"left\")';"
				+ " e('ck').onchange = 'log.push(\"change \" + e(\"ck\").enable_open)'; e('cb').onclick = on('cb click');"
				+ " e('lb').href = 'javascript:log.push(\"link\")'; e('bc').href = 'javascript:log.push(\"barcode\")'", page);

		// Quick taps on rt, ck, lb and bc, in that order, put click, change true, link and barcode
		// at the head of the log.
		touch(page, MotionEvent.ACTION_DOWN, 20, 120);
		touch(page, MotionEvent.ACTION_UP, 20, 120);
		touch(page, MotionEvent.ACTION_DOWN, 20, 420);
		touch(page, MotionEvent.ACTION_UP, 20, 420);
		for (int y : new int[] { 320, 360 }) {
			touch(page, MotionEvent.ACTION_DOWN, 20, y);
			touch(page, MotionEvent.ACTION_UP, 20, y);
		}
		// Idling lets anything the taps posted to the main looper run before the focus calls add
		// their entries.
		shadowOf(Looper.getMainLooper()).idle();
		// Focusing in after rt blurs rt, so focus, blur and in focus are logged in that order;
		// input(true) sends the keys below to in.
		run("e('rt').focus(); e('in').focus(); e('in').input(true)", page);
		Activity activity = AppContext.getActivity();
		// Enter down logs down, press and enter; the key up logs up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Two pageDown calls yield a single page entry, as cb holds only p1 and p2; endTrans fires
		// d's ontransend, and each refresh run fires its handler once.
		run("e('cb').pageDown(); e('cb').pageDown(); e('d').startTrans(); e('d').endTrans();"
				+ " e('cb').runpulltorefresh(1); e('cb').runpushtorefresh(1)", page);
		shadowOf(Looper.getMainLooper()).idle();
		touch(page, MotionEvent.ACTION_DOWN, 20, 120);
		// Holding rt for a second makes a long press: long is logged, and the up that ends it logs
		// no click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(page, MotionEvent.ACTION_UP, 20, 120);
		// A 50 px drag to the left logs left from cb's ontouchmoveleft, then move from d's
		// ontouchmove, and no click.
		touch(page, MotionEvent.ACTION_DOWN, 200, 160);
		touch(page, MotionEvent.ACTION_MOVE, 150, 160);
		touch(page, MotionEvent.ACTION_UP, 150, 160);

		// a long press and a drag run no onclick
		assertEquals("click,change true,link,barcode,focus,blur,in focus,down,press,enter,up,page,trans end,pull,push,long,left,move",
				run("log.join()", page));
		// each handler reads back as set
		assertEquals("function log.push(\"focus\") function",
				run("typeof e('rt').onclick + ' ' + e('rt').onfocus + ' ' + typeof e('rt').onblur", page));
	}
}
