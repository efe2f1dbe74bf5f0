/*
 * Checks that a content box's displayPage and pageCount and a tab strip's pageCount and focusindex
 * stay within their counts when the page's script writes them. It uses open, run and registered
 * from ElementTextPropertiesTest, so each registered call reports only the writes made since the
 * one before it.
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

/** displayPage, pageCount and focusindex, read and written by a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ElementPagingPropertiesTest {

	@Test
	public void pagesAndTabsMoveWithinTheirCountAndRejectedCountsAreNotRegistered() {
		BasePage page = open("<ContentBox id='c'/><TabStrip id='s'/><RichText id='a'/><RichText id='b'/><RichText id='e'/>");
		run(page, "c.add(a); c.add(b); c.add(e)");
		registered(page);
		assertEquals("0|3|5|0", run(page, "[c.displayPage, c.pageCount, s.pageCount, s.focusindex].join('|')"));
		// After these writes only the page is reported. The later read gives displayPage 2 of 3,
		// so 7 ends on the last page.
		run(page, "c.displayPage = 7; s.pageCount = 0; s.focusindex = 0");
		assertEquals("p", registered(page));
		// A count of 3 is accepted and index 2 lies inside it, so s itself is re-registered.
		run(page, "s.pageCount = 3; s.focusindex = 2");
		assertEquals("s", registered(page));
		assertEquals("2|3|3|2", run(page, "[c.displayPage, c.pageCount, s.pageCount, s.focusindex].join('|')"));
	}
}
