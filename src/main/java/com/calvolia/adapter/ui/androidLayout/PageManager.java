/*
 * A singleton that binds pages to PageViews and keeps the registered pages in a list under its own
 * lock. register creates a page's view once and attaches the page as root when the view has none.
 * For map pages it also moves the single shared BaiduMapView into that view as child 0. findPage
 * and WebviewManager search copies of the list made by getPages.
 */
package com.calvolia.adapter.ui.androidLayout;

import android.content.Context;
import android.view.ViewGroup;

import com.calvolia.adapter.map.BaiduMapView;
import com.calvolia.map.BasePage;
import com.calvolia.map.MapPage;
import com.calvolia.mscapp.AppContext;

import java.util.Vector;

/**
 * Gives pages their views and keeps the pages that have one.
 */
public class PageManager {

	private static PageManager instance;
	private final Vector<BasePage> pages = new Vector<BasePage>();

	private PageManager() {
	}

	public static synchronized PageManager getInstance() {
		if (instance == null)
			instance = new PageManager();
		return instance;
	}

	/**
	 * Gives the page its PageView (a new one the first time) showing the page and reporting
	 * touches to it. A MapPage whose view does not hold the live map view at child 0 gets it
	 * there, set up with the page; so does one whose view was detached (root null) since.
	 */
	public void register(BasePage page) {
		PageView view = page.getView();
		if (view == null) {
			view = new PageView(AppContext.getContext(), page);
			page.setView(view);
		}
		// A view with no root was either just made or detached with setRoot(null), so the page is
		// set again as its root and as its own view callback.
		boolean attached = view.getRoot() != null;
		if (!attached) {
			view.setRoot(page);
			page.setViewCallback(page);
		}
		synchronized (pages) {
			if (!pages.contains(page))
				pages.addElement(page);
		}
		if (page instanceof MapPage) {
			Context context = view.getContext();
			BaiduMapView map = BaiduMapView.getInstance(context);
			// The map view is one shared instance, so it is taken off any parent it has, such as
			// another page's view, before it is set up for this page and added at index 0.
			if (view.getChildAt(0) != map || !attached) {
				if (view.getChildAt(0) instanceof BaiduMapView)
					view.removeViewAt(0);
				if (map.getParent() instanceof ViewGroup)
					((ViewGroup) map.getParent()).removeView(map);
				map.setup((MapPage) page, map);
				view.addView(map, 0);
				((MapPage) page).ready = true;
			}
		}
	}

	public void unregister(BasePage page) {
		synchronized (pages) {
			pages.remove(page);
		}
	}

	/** The pages that have a view, in the order they got it. */
	public Vector<BasePage> getPages() {
		synchronized (pages) {
			// A copy lets callers loop without holding the lock while other threads register or
			// unregister pages.
			return new Vector<BasePage>(pages);
		}
	}

	/**
	 * The page whose webview id (or else id) is the number in the url; null when none is
	 * registered.
	 */
	public BasePage findPage(String url) {
		int number = BasePage.parseId(url);
		if (number < 0)
			return null;
		// Webview ids are matched before page ids, so a number that is one page's webview id and
		// another page's id finds the first page.
		for (BasePage page : getPages())
			if (page.parsedWebViewId == number)
				return page;
		for (BasePage page : getPages())
			if (BasePage.parseId(page.id) == number)
				return page;
		return null;
	}
}
