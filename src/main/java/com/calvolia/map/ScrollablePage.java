package com.calvolia.map;

import com.calvolia.adapter.ui.androidLayout.PageManager;

/**
 * Scrollable page holding one Overlay2. resid becomes the overlay title, itemid the page id, and
 * the page registers itself on construction.
 */
public class ScrollablePage extends BasePage{
	
	public ScrollablePage(String resid,String itemid,byte mode,String content){
		super(itemid, mode);
		setScrollable(true);
		initLayout();
		Overlay2 overlay = new Overlay2(getWidth(), getHeight());
		overlay.setTitle(resid);
		overlay.setId(itemid);
		overlay.setText(content);
		addComponent(overlay);
		PageManager.getInstance().register(this);
	}
	
	public Overlay2 getSubItem(){
		// Returns null unless view is an Overlay2.
		return (view instanceof Overlay2) ? (Overlay2)view : null;
	}
	
}
