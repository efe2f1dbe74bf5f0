/*
 * Exposes webview operations to scripts through one shared object: create, show, open, lookup by
 * id and an onFinish callback. Webviews come from WebviewManager or SensorHub, and each one
 * returned is wrapped as a UIElement in the scope of its page's WindowObject, while a missing
 * webview gives null. The setter id stores a callback together with a context built by
 * MapNotifier's processor, and notifyFinish later calls that callback with that context.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.f;
import com.c.a.b.g;
import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.ui.androidLayout.WebviewManager;
import com.calvolia.map.BasePage;
import com.calvolia.map.WebviewElement;
import com.calvolia.map.SensorHub;

public class WebviewBinding extends g {
	private static final int ID_GET = 590000;
	private static final int ID_CREATE = 590001;
	private static final int ID_SHOW = 590002;
	private static final int ID_OPEN = 590003;
	private static final int ID_GETWEBVIEWBYID = 590004;
	private static final int ID_GET_ONFINISH = 590005;
	private static final int ID_SET_ONFINISH = 590006;

	/**
	 * Create is bound to ID_CREATE, and onFinish is bound to the getter id.
	 */
	public static final g PROTOTYPE = new g(
			g.OBJECT_PROTOTYPE)
			.addNative("Create", ID_CREATE, 2).addNative("show", ID_SHOW, 3)
			.addNative("open", ID_OPEN, 4)
			.addNative("getWebviewByID", ID_GETWEBVIEWBYID, 1)
			.addNative("onFinish", ID_GET_ONFINISH, -1);

	private f callback = null;
	private Object context = null;

	static WebviewBinding instance = null;

	private WebviewBinding() {
		super(PROTOTYPE);
	}
	
	/**
	 * The constructor is private, so this lazily created instance is the only way to get one.
	 */
	public static WebviewBinding getInstance(){
		if(instance == null)
			instance = new WebviewBinding();
		return instance;
	}

	@Override
	public void evalNative(int id, b_2 stack, int sp,
			int argc) {
		switch (id) {
		case ID_GET:
			break;
		case ID_CREATE:
			// The first argument is the url type and the second the webview id; both go to
			// WebviewManager, and its result is wrapped.
			String urlType = stack.f(sp + 2);
			String webViewId = stack.f(sp + 3);
			System.out.println("ztx ID_CREATE _url       " + urlType);
			System.out.println("ztx ID_CREATE _webViewId " + webViewId);
			WebviewElement created = WebviewManager.createWebview(urlType, webViewId);
			stack.a(sp, wrapWebview(created));
			break;
		case ID_SHOW:
			String showId = stack.f(sp + 2);
			// the webview id and url arguments are optional
			String newWebViewId = null;
			String newUrl = null;
			// If an optional argument is missing, it and the ones after it stay null instead of
			// failing the call.
			try {
				newWebViewId = stack.f(sp + 3);
				newUrl = stack.f(sp + 4);
			} catch (Exception e) {}
			System.out.println("ztx ID_SHOW " + showId);
			System.out.println("ztx ID_SHOW " + newWebViewId);
			System.out.println("ztx ID_SHOW " + newUrl);
			
			WebviewElement webview = WebviewManager.findWebview(showId);
			// An id without a webview shows nothing.
			if (webview == null)
				break;
			// A call with all three arguments shows the webview. Any other count hides it.
			if (argc == 3) {
				webview.setVisible(true);
			} else {
				webview.setVisible(false);
			}
			
			// A non-empty url replaces the page's url, and an id other than null or the text
			// "null" renames the page and updates its parsed id; the page is then opened as _blank
			// whether it was shown or hidden.
			BasePage webviewPage = webview.getPage();
			if(newUrl != null && !"".equals(newUrl)){
				webviewPage.setUrl(newUrl);
			}
			if (newWebViewId != null
					&& !"null".equals(newWebViewId)) {
				webviewPage.webViewId = newWebViewId;
				webviewPage.parsedWebViewId = BasePage.parseId(newWebViewId);
			}
			SensorHub.openPage(webview.getPage(), "_blank");
			break;
		// The four arguments from sp + 2 are url, webview id, nInShow and nduration; with the
		// fixed _blank target they go to openWindow in that order.
		case ID_OPEN:
			String target = "_blank";
			String url = stack.f(sp + 2);
			String webviewid = stack.f(sp + 3);
			String nInShow = stack.f(sp + 4);
			String nduration = stack.f(sp + 5);
			
			AdapterLog.debug(toString() + " ID_OPEN _url" + url);
			AdapterLog.debug(toString() + " ID_OPEN _webviewid" + webviewid);
			AdapterLog.debug(toString() + " ID_OPEN _niShow" + nInShow);
			AdapterLog.debug(toString() + " ID_OPEN _nDuration" + nduration);
			AdapterLog.debug(toString() + " ID_OPEN _target" + target);

			WebviewElement opened = SensorHub.getInstance()
					.openWindow(new String[] { url, webviewid, nInShow, nduration, target }, true);
			stack.a(sp, wrapWebview(opened));
			break;
		case ID_GETWEBVIEWBYID:
			String requestedId = stack.f(sp + 2);
			WebviewElement found = WebviewManager.findWebview(requestedId);
			System.out.println("ztx ID_GETWEBWIEWBYID _id " + requestedId);
			stack.a(sp, wrapWebview(found));
			break;
		case ID_GET_ONFINISH:
			stack.a(sp, callback);
			break;
		// The context is captured when the callback is set, so notifyFinish uses the wrapper made
		// at that moment.
		case ID_SET_ONFINISH:
			context = MapNotifier.processor.processSrc(MapNotifier.SCOPE_OF, null, null, this, null);
			callback = (f) stack.e(sp);
			break;
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}
	
	/**
	 * Returns null for a null webview; otherwise the page's wrapper must be a WindowObject or the
	 * cast fails, and its scope becomes the new element's scope.
	 */
	private UIElement wrapWebview(WebviewElement webview){
		if(webview != null){
			final BasePage page = webview.getPage();
			WindowObject window = (WindowObject) page.wrapper;
			return webview.createElement(window.scope);
		}
		return null;
		
	}

	/**
	 * Does nothing without a callback; the context goes at indexes 0 and 1 and the callback at 2,
	 * with no further argument.
	 */
	public void notifyFinish() {
		if (callback != null) {
			b_2 f_stack = new b_2();
			f_stack.a(0, context);
			f_stack.a(1, context);
			f_stack.a(2, callback);
			callback.a(f_stack, 1, 1);
		}
	}

	@Override
	public String toString() {
		return "[object PlusWebview]";
	}
	
}
