package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.f;
import com.c.a.b.g;
import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.ui.androidLayout.WebviewManager;
import com.calvolia.map.BasePage;
import com.calvolia.map.Overlay2;
import com.calvolia.map.SensorHub;

public class WebviewBinding extends g {
	private static final int ID_GET = 590000;
	private static final int ID_SET = 590001;
	private static final int ID_SHOW = 590002;
	private static final int ID_OPEN = 590003;
	private static final int ID_GETWEBVIEWBYID = 590004;
	private static final int ID_GET_ONFINISH = 590005;
	private static final int ID_SET_ONFINISH = 590006;

	/**
	 * Create is bound to ID_SET, and onFinish is bound to the getter id.
	 */
	public static final g PROTOTYPE = new g(
			g.OBJECT_PROTOTYPE)
			.addNative("Create", ID_SET, 2).addNative("show", ID_SHOW, 3)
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
	 * Lazily created singleton, also used by every PlusObject.
	 */
	public static WebviewBinding getInstance(){
		if(instance == null)
			instance = new WebviewBinding();
		return instance;
	}

	@Override
	public void evalNative(int id, b_2 stack, int ret_value,
			int ret_base) {
		switch (id) {
		case ID_GET:
			break;
		case ID_SET:
			String urlType = (String) stack.f(ret_value + 2);
			String webViewId = (String) stack.f(ret_value + 3);
			System.out.println("ztx ID_CREATE _url       " + urlType);
			System.out.println("ztx ID_CREATE _webViewId " + webViewId);
			Overlay2 overlay = WebviewManager.createWebview(urlType, webViewId);
			stack.a(ret_value, wrapWebview(overlay));
			break;
		case ID_SHOW:
			String _url = (String) stack.f(ret_value + 2);
			// the webview id and url arguments are optional
			String _webviewid = null;
			String _url_ = null;
			// If an optional argument is missing or not a string, it and the ones after it stay
			// null instead of failing the call.
			try {
				_webviewid = (String) stack.f(ret_value + 3);
				_url_ = (String) stack.f(ret_value + 4);
			} catch (Exception e) {}
			System.out.println("ztx ID_SHOW " + _url);
			System.out.println("ztx ID_SHOW " + _webviewid);
			System.out.println("ztx ID_SHOW " + _url_);
			
			Overlay2 um = WebviewManager.findWebview(_url);
			// An id without a webview shows nothing.
			if (um == null)
				break;
			// A call with all three arguments shows the webview. Any other count hides it.
			if (ret_base == 3) {
				um.setVisible(true);
			} else {
				um.setVisible(false);
			}
			
			BasePage em = um.getPage();
			if(_url_ != null && !"".equals(_url_)){
				em.setUrl(_url_);
			}
			// The literal string "null" is treated the same as a missing id.
			if (_webviewid != null
					&& !"null".equals(_webviewid)) {
				em.webViewId = _webviewid;
				em.parsedWebViewId = BasePage.parseId(_webviewid);
			}
			SensorHub.openPage(um.getPage(), "_blank");
			break;
		case ID_OPEN:
			// The target is always _blank. The four arguments are passed in this order, after
			// being read as strings.
			String target = "_blank";
			String _url1 = (String) (stack.f(ret_value + 2));
			String _webviewid1 = (String) (stack.f(ret_value + 3));
			String nInShow = (String) (stack.f(ret_value + 4));
			String nduration = (String) (stack.f(ret_value + 5));
			
			final String url = _url1;
			final String webviewid = _webviewid1;
			AdapterLog.debug(toString() + " ID_OPEN _url" + url);
			AdapterLog.debug(toString() + " ID_OPEN _webviewid" + webviewid);
			AdapterLog.debug(toString() + " ID_OPEN _niShow" + nInShow);
			AdapterLog.debug(toString() + " ID_OPEN _nDuration" + nduration);
			AdapterLog.debug(toString() + " ID_OPEN _target" + target);

			Overlay2 page = SensorHub.getInstance()
					.openWindow(new String[] { url, webviewid, nInShow, nduration, target }, true);
			stack.a(ret_value, wrapWebview(page));
			break;
		case ID_GETWEBVIEWBYID:
			String webViewId1 = (String) stack.f(ret_value + 2);
			Overlay2 page1 = WebviewManager.findWebview(webViewId1);
			System.out.println("ztx ID_GETWEBWIEWBYID _id " + webViewId1);
			stack.a(ret_value, wrapWebview(page1));
			break;
		case ID_GET_ONFINISH:
			stack.a(ret_value, callback);
			break;
		case ID_SET_ONFINISH:
			// The context is captured here when the callback is set, and notifyFinish reuses it.
			context = MapNotifier.processor.processSrc((byte) 42, null, null, this, null);
			callback = (f) stack.e(ret_value);
			break;
		default:
			super.evalNative(id, stack, ret_value, ret_base);
		}
	}
	
	/**
	 * Returns null for a null webview. The page wrapper must be a WindowObject.
	 */
	private UIElement wrapWebview(Overlay2 webview){
		if(webview instanceof Overlay2){
			Overlay2 wv = (Overlay2) webview;
			final BasePage page = wv.getPage();
			WindowObject dom = (WindowObject) page.wrapper;
			return wv.createElement(dom.document);
		}
		return null;
		
	}

	/**
	 * Does nothing without a callback. Slots 0 and 1 hold the context captured when the callback
	 * was set.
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
