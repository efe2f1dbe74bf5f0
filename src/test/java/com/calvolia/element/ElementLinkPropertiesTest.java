/*
 * Sets href, src and target on elements that carry links from script, checks what reads back and
 * which ids registered lists, then clicks a LinkButton and a Barcode directly to see their
 * javascript: links run.
 */
package com.calvolia.element;

import static com.calvolia.element.ElementTextPropertiesTest.open;
import static com.calvolia.element.ElementTextPropertiesTest.registered;
import static com.calvolia.element.ElementTextPropertiesTest.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvolia.map.Barcode;
import com.calvolia.map.BasePage;
import com.calvolia.map.LinkButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** href, src, target and the link a click follows, read and written by a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ElementLinkPropertiesTest {

	@Test
	public void linksAndTargetsAreKeptAndAClickFollowsTheLinkSet() {
		BasePage page = open("<LinkButton id='k'>more</LinkButton><HtmlElement id='h'/><ButtonElement id='b'/>"
				+ "<RichText id='t'/><Barcode id='bc'/>");
		run(page, "var clicks = 0; k.href = 'javascript:clicks = clicks + 1'; t.href = 'jsdata:x'; h.href = 'a.msc';"
				+ " h.src = 'image'; t.src = 'video'; b.target = '_blank'; h.target = 'top'");
		// Of all these assignments only h is listed by registered.
		assertEquals("h", registered(page));
		// t.href 'jsdata:x' reads back empty and h.target 'top' reads as '_self', while b keeps
		// '_blank'.
		assertEquals("javascript:clicks = clicks + 1||a.msc|image|video|_blank|_self",
				run(page, "[k.href, t.href, h.href, h.src, t.src, b.target, h.target].join('|')"));
		((LinkButton) ((UIElement) run(page, "k")).element).click();
		// The click's script runs on the main looper, so the looper is idled before clicks is
		// read; script numbers come back as Double, hence 1.0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1.0, run(page, "clicks"));
		// a barcode's click follows its latest link; a null link clears one
		run(page, "bc.href = 'javascript:clicks = clicks + 10'; bc.href = 'javascript:clicks = clicks + 100'; h.href = null");
		((Barcode) ((UIElement) run(page, "bc")).element).click();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the later link ran, 1 + 100 giving 101, and h.href reads empty after null.
		assertEquals("101|", run(page, "clicks + '|' + h.href"));
	}
}
