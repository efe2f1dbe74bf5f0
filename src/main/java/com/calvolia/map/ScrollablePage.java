package com.calvolia.map;

import com.calvolia.adapter.ui.androidLayout.PageManager;

/**
 * Scrollable page holding one WebviewElement. resid becomes the webview's title, itemid the page
 * id, and the page registers itself on construction.
 */
public class ScrollablePage extends BasePage{
	
	public ScrollablePage(String resid,String itemid,byte mode,String content){
		super(itemid, mode);
		setScrollable(true);
		initLayout();
		WebviewElement webview = new WebviewElement(getWidth(), getHeight());
		webview.setTitle(resid);
		webview.setId(itemid);
		webview.setText(content);
		addComponent(webview);
		PageManager.getInstance().register(this);
	}
	
	public WebviewElement getSubItem(){
		// Returns null unless view is a WebviewElement.
		return (view instanceof WebviewElement) ? (WebviewElement)view : null;
	}
	
}
