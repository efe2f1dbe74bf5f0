/*
 * Checks id, type, class and style of elements as the page's script reads and writes them, and
 * which nodes each write re-registers, using the helpers from ElementTextPropertiesTest.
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

/** id, type, class and style of elements, read and written by a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ElementTypePropertiesTest {

	@Test
	public void typeClassAndStyleChangeTheElementAndReRegisterIt() {
		BasePage page = open("<RichText id='t' style='color:red'>x</RichText><DateTimeField id='w'/>");
		assertEquals("t|RichText|color:red|div|", run(page, "[t.id, t.type, t.style, d.type, t.class].join('|')"));
		// Only t is reported, for its type and class; w's style write does not add w.
		run(page, "t.type = 'label'; t.class = 'form1'; w.style = 'date'");
		assertEquals("t", registered(page));
		// Writing t's current type again still reports t. The style write on d brings the list to
		// d, t, w and the page, in that order.
		run(page, "t.type = 'label'; d.style = 'top:5'");
		assertEquals("d t w p", registered(page));
		assertEquals("label|form1|date|top:5", run(page, "[t.type, t.class, w.style, d.style].join('|')"));
	}
}
