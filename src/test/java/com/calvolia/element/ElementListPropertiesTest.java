/*
 * Reads list-like properties from script on a page built by open, then replaces lists by
 * assignment and checks lengths, selections, types and which ids registered lists after each
 * batch.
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

/** items, childNodes, treeitems, selectedIndex and dataset, read and written by a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ElementListPropertiesTest {

	@Test
	public void listContentsAreReplacedAndSelectedThroughTheScript() {
		BasePage page = open("<ListItems id='l'/><ListItem id='a' url='a.msc'/><ListItem id='b' url='b.msc'/><TreeView id='v'/>"
				+ "<DataItem id='i'/><IndexedList id='x'/><RecordSet id='r'/><ListItems id='m'><ListItem id='c'/></ListItems>");
		// a list in the document holds its items
		assertEquals("8|8|0|-1|true", run(page, "[d.childNodes.length, d.items.length, v.treeitems.length, l.selectedIndex,"
				+ " m.childNodes.length == 1 && m.childNodes[0] === c].join('|')"));
		// Assigning childNodes replaces l's items; index 1 then selects b, whose url reads b.msc.
		run(page, "l.childNodes = [a, b]; l.selectedIndex = 1");
		assertEquals("a b l", registered(page));
		assertEquals("2|1|b.msc", run(page, "[l.childNodes.length, l.selectedIndex, l.childNodes[1].url].join('|')"));
		// Assigning [i] leaves v with two tree items, with i at index 1.
		run(page, "v.treeitems = [i]; x.dataset = new DataSet(); d.dataset = new DataSet()");
		assertEquals("p x", registered(page));
		assertEquals("2|DataItem", run(page, "[v.treeitems.length, v.treeitems[1].type].join('|')"));
		// d's children become exactly l and i, in that order.
		run(page, "d.childNodes = [l, i]");
		assertEquals("d", registered(page));
		assertEquals("ListItems DataItem", run(page, "d.childNodes[0].type + ' ' + d.childNodes[1].type"));
		// items on a RecordSet takes an array the same way and keeps its order.
		assertEquals("2 b.msc", run(page, "r.items = [a, b]; r.items.length + ' ' + r.items[1].url"));
	}
}
