/*
 * Checks that state properties read their defaults per element type and follow the script's
 * writes, and that re-registration and the registry's dirty flag come only from real changes. The
 * second test checks how selecting and unselecting buttons moves a MultiButton's selection and
 * value.
 */
package com.calvolia.element;

import static com.calvolia.element.ElementTextPropertiesTest.open;
import static com.calvolia.element.ElementTextPropertiesTest.registered;
import static com.calvolia.element.ElementTextPropertiesTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvolia.map.BasePage;
import com.calvolia.map.ButtonElement;
import com.calvolia.map.ElementRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * visible, enable, disabled, readonly, checked, selected and enable_open, read and written by a
 * page's script.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementStatePropertiesTest {

	@Test
	public void statesFollowTheirWritesAndOnlyChangesReRegister() {
		BasePage page = open("<RichText id='t'/><DataField id='f'/><DataItem id='i'/><CheckableElement id='k'/>"
				+ "<SelectableElement id='s'/>");
		assertEquals("true|true|false|true|true|false|false",
				run(page, "[t.visible, t.enable, t.disabled, t.readonly, f.checked, i.selected, k.enable_open].join('|')"));
		// The flag is set through the class, so it starts false here and only the writes below can
		// set it.
		ElementRegistry.dirty = false;
		// Writing visible=false twice still reports t only once. The selected and enable_open
		// changes do not appear in the list, yet they leave the dirty flag set.
		run(page, "t.visible = false; t.visible = false; i.selected = true; k.enable_open = true; s.enable_open = true");
		assertEquals("t", registered(page));
		assertTrue(ElementRegistry.dirty);
		// These three writes are reported only as the page, not as t, f or d.
		run(page, "t.disabled = true; f.checked = false; d.enable = false");
		assertEquals("p", registered(page));
		assertEquals("false|true|false|false|false|true|true|true",
				run(page, "[t.visible, t.disabled, t.readonly, f.checked, d.enable, i.selected, k.enable_open,"
						+ " s.enable_open].join('|')"));
		// Writing readonly turns disabled back to false, although it was true just above.
		run(page, "t.readonly = 'readonly'");
		assertEquals(false, run(page, "t.disabled"));
	}

	@Test
	public void selectingButtonsMovesTheirMultiButtonsSelection() {
		// The panel is given only x and y as its options, and x, the first of them, becomes
		// selected.
		BasePage page = open("<MultiButton id='m'/><ButtonElement id='x'>one</ButtonElement>"
				+ "<ButtonElement id='y'>two</ButtonElement><ButtonElement id='z'>three</ButtonElement>");
		// z is in no panel
		assertEquals("true,false,false", run(page, "m.options = [x, y]; [x.selected, y.selected, z.selected].join()"));
		// unselecting a button that is not the selection leaves the selection marked
		run(page, "y.selected = false");
		// The Java ButtonElement behind x still reports itself selected, not only its script
		// property.
		assertTrue(((ButtonElement) ((UIElement) run(page, "x")).element).isSelected());
		// Selecting y clears x, and the panel's value becomes y's text.
		assertEquals("false,true,two", run(page, "y.selected = true; [x.selected, y.selected, m.value].join()"));
		// unselecting the selection falls back to the first button
		assertEquals("true,false,one", run(page, "y.selected = false; [x.selected, y.selected, m.value].join()"));
	}
}
