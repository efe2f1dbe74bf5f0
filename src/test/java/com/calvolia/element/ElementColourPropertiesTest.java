/*
 * Reads and writes colour and size properties from script on a page built by the open helper, and
 * after each batch of assignments checks which ids the registered helper lists.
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

/** Colours and alpha (color, size, bgcolor, bordercolor), read and written by a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ElementColourPropertiesTest {

	@Test
	public void coloursReadAsSixHexDigitsAndRejectedValuesAreNotRegistered() {
		BasePage page = open("<ColorElement id='c'/><AutoWrapText id='a'/><RichText id='t'/>");
		// Defaults: colours read as #000000, ColorElement size as 255, AutoWrapText size as 'm',
		// and an unset bgcolor as null.
		assertEquals("#000000|255|#000000|m|null", run(page, "[c.color, c.size, a.color, a.size, String(t.bgcolor)].join('|')"));
		run(page, "c.color = '#0000ff'; c.size = 128; a.color = '#ff0000'; t.bgcolor = '#00ff00'");
		assertEquals("c a t", registered(page));
		// size 300 is refused, so c.size still reads 128 below; after the repeated colours and the
		// new bordercolor, registered lists only p.
		run(page, "c.color = '#0000ff'; c.size = 300; t.bgcolor = '#00ff00'; t.bordercolor = '#123456'");
		assertEquals("p", registered(page));
		assertEquals("#0000ff|128|#ff0000|#00ff00|#123456",
				run(page, "[c.color, c.size, a.color, t.bgcolor, t.bordercolor].join('|')"));
	}
}
