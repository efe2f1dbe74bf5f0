/*
 * Checks that plus.webview, called from a map page's script, creates a webview page under an id
 * and registers it with PageManager, finds it again, shows it with new content, and opens a second
 * one with an animation. Content comes from temporary HTML files. WebviewManager.findWebview and
 * SensorHub.currentPage show the Java side of each call.
 */
package com.calvolia.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvolia.adapter.ui.androidLayout.PageManager;
import com.calvolia.adapter.ui.androidLayout.WebviewManager;
import com.calvolia.map.BasePage;
import com.calvolia.map.WebviewElement;
import com.calvolia.map.ScrollablePage;
import com.calvolia.map.SensorHub;
import com.calvolia.mscapp.Start;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** plus.webview makes, finds, shows and opens webview pages from a page's script. */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

	/**
	 * Writes the text to a temporary .html file that is deleted when the JVM exits, and returns
	 * its path.
	 */
	static String file(String text) throws Exception {
		File file = File.createTempFile("webview", ".html");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file.getPath();
	}

	@Test
	public void webviewsAreMadeFoundShownAndOpened() throws Exception {
		String first = file("<html>first</html>"), second = file("<html>second</html>");
		BasePage page = Start.openText("<msc id='t'><body id='root'><map longitude='116.4' latitude='39.9'/></body></msc>");
		// Create makes webview w1 from the first file. getWebviewByID finds it again as the
		// script's last value.
		Object found = MapNotifier.callScript("var finished = 0, who; var w = plus.webview.Create('" + first + "', 'w1');"
				+ " plus.webview.onFinish = function() { finished++; who = this; }; plus.webview.getWebviewByID('w1')",
				page.notifyHandle);
		WebviewElement webview = WebviewManager.findWebview("w1");
		ScrollablePage webPage = (ScrollablePage) webview.getPage();
		assertSame(webview, ((UIElement) MapNotifier.callScript("w", page.notifyHandle)).element);
		assertSame(webview, ((UIElement) found).element);
		assertSame(webview, webPage.getSubItem());
		assertEquals("w1", webPage.id);
		// The title attribute holds the path the webview was created from, and its value holds the
		// file's text.
		assertEquals(first, webview.getAttribute("title"));
		assertEquals("<html>first</html>", webview.getValue());
		assertTrue(PageManager.getInstance().getPages().contains(webPage));

		// show makes w1's page current and visible, loads the second file, and parses '7' as the
		// page's webview id.
		MapNotifier.callScript("plus.webview.show('w1', '7', '" + second + "')", page.notifyHandle);
		assertSame(webPage, SensorHub.currentPage());
		assertTrue(webview.isVisible());
		assertEquals("<html>second</html>", webview.getValue());
		assertEquals(7, webPage.parsedWebViewId);
		// an id without a webview shows nothing
		assertEquals("none shown", MapNotifier.callScript("plus.webview.show('none'); 'none shown'", page.notifyHandle));
		assertSame(webPage, SensorHub.currentPage());

		// open creates and shows a second webview, w2, keeping 'slide' as its aniShow attribute.
		MapNotifier.callScript("plus.webview.open('" + first + "', 'w2', 'slide', '300')", page.notifyHandle);
		WebviewElement opened = WebviewManager.findWebview("w2");
		assertSame(opened.getPage(), SensorHub.currentPage());
		assertEquals("slide", opened.getAttribute("aniShow"));
		// the handler runs with the calling page's global as this
		assertEquals("2 true", MapNotifier.callScript("finished + ' ' + (who === this)", page.notifyHandle));
	}
}
