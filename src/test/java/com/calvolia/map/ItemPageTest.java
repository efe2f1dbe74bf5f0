/*
 * Checks that an item page built from a list takes its first selected item as the page value, and
 * that selectFirst leaves only the first item active. getSelectedItem hands out a separate active
 * copy of the selected item, which closing the page disposes. A second test checks that script
 * writes mark the registry dirty only for a selected item.
 */
package com.calvolia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvolia.element.MapNotifier;
import com.calvolia.mscapp.AppContext;
import com.calvolia.mscapp.Start;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemPageTest {

	/**
	 * Both b and c are selected, so which one counts depends on list order.
	 */
	static final String LIST = "<msc id=\"items\"><body><list><item id=\"a\" value=\"1\">One</item>"
			+ "<item id=\"b\" value=\"2\" selected=\"true\">Two</item>"
			+ "<item id=\"c\" value=\"3\" selected=\"true\">Three</item></list></body></msc>";

	@Test
	public void firstSelectedItemIsThePageValueAndItsActiveCopyIsFreedOnClose() {
		ItemPage page = (ItemPage) Start.openText(LIST);
		Vector<Node> items = page.listRoot.children;
		assertEquals(3, items.size());
		ListItem b = (ListItem) items.get(1);
		assertEquals("Two", b.getTitle());
		// b comes before c, so its value 2 is the page value.
		assertEquals("2", page.pageBase.selectedValue);
		for (Node item : items)
			((ListItem) item).setActive(true);
		// Every item is made active first, so the checks below show selectFirst clearing the
		// others.
		page.selectFirst();
		assertTrue(((ListItem) items.get(0)).isActive());
		assertFalse(b.isActive() || ((ListItem) items.get(2)).isActive());
		// The copy is a different object that keeps b's id, value and active state.
		ListItem copy = page.getSelectedItem();
		assertNotSame(b, copy);
		assertEquals("b", copy.id);
		assertEquals("2", copy.getValue());
		assertTrue(copy.isActive());
		// Back closes the page, which disposes the copy and leaves no selected item.
		AppContext.getActivity().onBackPressed();
		assertTrue(copy.isDisposed());
		assertNull(page.getSelectedItem());
	}

	@Test
	public void scriptChangingASelectedItemMarksTheRegistryDirty() {
		ItemPage page = (ItemPage) Start.openText(LIST);
		ElementRegistry.dirty = false;
		// a is not selected, so changing its url leaves the flag false. The same write on the
		// selected b sets it.
		MapNotifier.callScript("document.getElementById('a').url = 'x.msc'", page.notifyHandle);
		assertFalse(ElementRegistry.dirty);
		MapNotifier.callScript("document.getElementById('b').url = 'x.msc'", page.notifyHandle);
		assertTrue(ElementRegistry.dirty);
	}
}
