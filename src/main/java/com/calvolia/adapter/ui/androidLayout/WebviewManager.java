/*
 * Static helpers that make each webview as the sub-item of a new ScrollablePage and find it again
 * among the pages PageManager has registered.
 */
package com.calvolia.adapter.ui.androidLayout;

import com.calvolia.map.BasePage;
import com.calvolia.map.WebviewElement;
import com.calvolia.map.ScrollablePage;

/**
 * Creates and finds webviews. Each webview is the WebviewElement of a ScrollablePage of its own,
 * found by the page's id (the webview id) among the pages PageManager holds.
 */
public class WebviewManager {

	private WebviewManager() {
	}

	/**
	 * A new webview with the id, on a page with its own script scope, loading the url (which is
	 * also its title).
	 */
	public static WebviewElement createWebview(String url, String id) {
		ScrollablePage page = new ScrollablePage(url, id, (byte) 0, null);
		// onCreate runs before setUrl, and setUrl is skipped for a null url, so a page can be made
		// empty.
		page.onCreate(url, null);
		if (url != null)
			page.setUrl(url);
		return page.getSubItem();
	}

	/** The webview whose page has the id (or shows the webview with that id); null when none. */
	public static WebviewElement findWebview(String id) {
		if (id == null)
			return null;
		// A match on the page id or on its webview id returns the first such page in registration
		// order.
		for (BasePage page : PageManager.getInstance().getPages())
			if (page instanceof ScrollablePage && (id.equals(page.id) || id.equals(page.webViewId)))
				return ((ScrollablePage) page).getSubItem();
		return null;
	}
}
