/*
 * Checks how a div's sizes and place follow its layout, its content and the writes made by the
 * page's script, using the helpers from ElementTextPropertiesTest. Each registered call reports
 * only the writes made since the one before it.
 */
package com.calvolia.element;

import static com.calvolia.element.ElementTextPropertiesTest.open;
import static com.calvolia.element.ElementTextPropertiesTest.registered;
import static com.calvolia.element.ElementTextPropertiesTest.run;
import static org.junit.Assert.assertEquals;

import com.calvolia.map.BasePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** width, height, left, top and the offset, client and scroll sizes, read and written by a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ElementSizePropertiesTest {

	@Test
	public void sizesAndPlaceFollowTheWritesAndTheContent() {
		BasePage page = open("<RichText id='t' width='50' height='300'/>");
		// d is 200 by 100 from open. Its scrollHeight of 300 comes from t's height, while t's
		// width of 50 leaves scrollWidth at d's 200. Nothing has been scrolled yet.
		assertEquals("200|100|200|100|200|300|0|0", run(page,
				"[d.offsetWidth, d.offsetHeight, d.clientWidth, d.clientHeight, d.scrollWidth, d.scrollHeight,"
						+ " d.scrollLeft, d.scrollTop].join('|')"));
		// Only t is reported for these writes. d is reported only once its top is written with a
		// px unit.
		run(page, "t.width = '120'; t.height = '30'; d.left = '20'");
		assertEquals("t", registered(page));
		assertEquals("120|30|null", run(page, "[t.width, t.height, String(d.top)].join('|')"));
		run(page, "d.top = '30px'");
		assertEquals("d", registered(page));
		assertEquals("20|30|20|30", run(page, "[d.left, d.top, d.offsetLeft, d.offsetTop].join('|')"));
	}
}
