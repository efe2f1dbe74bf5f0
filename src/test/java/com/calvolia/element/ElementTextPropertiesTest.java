/*
 * Tests the text, value and caption of elements as the page's script writes them, and holds the
 * helpers the other element property tests import. open builds a map page with a div d around the
 * widgets and declares a script variable per id. run evaluates script against the page. registered
 * lists what the writes so far re-registered and then clears it, so consecutive calls see disjoint
 * sets of writes.
 */
package com.calvolia.element;

import static org.junit.Assert.assertEquals;

import com.calvolia.map.BasePage;
import com.calvolia.map.ElementRegistry;
import com.calvolia.map.Node;
import com.calvolia.mscapp.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** text, value and caption of elements, read and written by a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ElementTextPropertiesTest {

	/** Opens a map page whose overlay holds the widgets; each gets a script variable by its id. */
	static BasePage open(String widgets) {
		BasePage page = Start.openText("<msc id='p'><body><map longitude='116.4' latitude='39.9'/>"
				+ "<div id='d' left='0' top='0' width='200' height='100'>" + widgets + "</div></body></msc>");
		// Appending id='d' gives the wrapping div a variable as well. The pattern matches word
		// characters only, so ids must be plain names.
		java.util.regex.Matcher id = java.util.regex.Pattern.compile("id='(\\w+)'").matcher(widgets + "id='d'");
		while (id.find())
			run(page, "var " + id.group(1) + " = document.getElementById('" + id.group(1) + "')");
		return page;
	}

	static Object run(BasePage page, String script) {
		// Returns the value of the script's last expression, which is why tests join several reads
		// into one string.
		return MapNotifier.callScript(script, page.notifyHandle);
	}

	/** The ids of what the writes so far re-registered with the page ("p" the page), then forgets them. */
	static String registered(BasePage page) {
		StringBuilder ids = new StringBuilder();
		// Ids are separated by single spaces: writes to t and then f give "t f".
		for (Node node : ElementRegistry.pending(page))
			ids.append(ids.length() == 0 ? "" : " ").append(node == page ? "p" : node.id);
		// Clearing here makes the next call report only writes made after this one.
		ElementRegistry.clear(page, null);
		return ids.toString();
	}

	@Test
	public void textValueAndCaptionFollowTheElementType() {
		BasePage page = open("<RichText id='t'>hello</RichText><ButtonElement id='b'>Go</ButtonElement>"
				+ "<DataField id='f'/><StaticText id='s'/><HtmlElement id='h'/><LabeledGroup id='g'/>");
		assertEquals("hello Go", run(page, "t.text + ' ' + b.text"));
		// b is rewritten with its current text and is not reported. s is not reported either, even
		// though its value changes to x.
		run(page, "t.text = 'bye'; b.text = 'Go'; f.value = '42'; s.value = 'x'; h.caption = 'in'; g.caption = 'cap'");
		assertEquals("t f h g", registered(page));
		assertEquals("bye|42|x|in|cap", run(page, "[t.text, f.value, s.value, h.caption, g.caption].join('|')"));
		// Writing the same values again registers nothing.
		run(page, "t.text = 'bye'; h.caption = 'in'; g.caption = 'cap'");
		assertEquals("", registered(page));
	}
}
