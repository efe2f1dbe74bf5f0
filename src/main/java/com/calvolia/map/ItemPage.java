/*
 * Drives a list page whose entries are ListItem nodes and tracks which of them is selected. After
 * the base load, the first selected item's value is pushed into pageBase once. selectFirst
 * deactivates every selected item and copies the first into a private ListItem that the page owns.
 * getSelectedItem exposes that copy only while it is still selected, and dispose releases it. When
 * an Env exists, the constructor dispatches event 107 and passes the current page's handle to link
 * this page to it.
 */
package com.calvolia.map;

import com.calvolia.api.LocationCallback;
import com.calvolia.runtime.Env;

import java.util.Vector;

public class ItemPage extends BaseListPage {

	private boolean autoSelect = true;
	/**
	 * Set by the first selected item seen in loadFromNode and never reset here, so a later load on
	 * the same page does not push a value again.
	 */
	private boolean selectedFlag = false;
	private ListItem selectedItem ;

	public ItemPage(String resid) {
		super(resid, (byte)-100);

		if(Env.instance != null){
			BasePage page = SensorHub.currentPage();
			notifyHandle = SensorHub.getInstance().dispatcher.dispatch(107, this, page != null ? page.notifyHandle : null);
		}
	}

	public ListItem getSelectedItem(){
		// Returns null when the copy exists but has since been deselected, not only when
		// selectFirst never ran.
		return selectedItem != null && selectedItem.isSelected() ? selectedItem : null;
	}

	@Override
	public void loadFromNode(Object model, LocationCallback callback) {
		super.loadFromNode(model, callback);
		if(listRoot.children != null){
			int count = listRoot.children.size();
			Vector<Node> list = listRoot.children;
			for(int ix = 0; ix < count; ++ix){
				Node node = list.get(ix);
				if(node != null && node instanceof ListItem){
					ListItem item = (ListItem)node;
					// With items A and B both selected, only A's value reaches pageBase; B is
					// skipped because the flag is already set.
					if(item.isSelected() && !selectedFlag){
						selectedFlag = true;
						pageBase.setSelectedValue(item.getValue());
					}
				}
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if(selectedItem != null){
			selectedItem.dispose();
			selectedItem = null;
		}
	}

	public void selectFirst(){
		if( listRoot != null && listRoot.children != null ){
			Vector<ListItem> items = new Vector<ListItem>();
			for( Node node : listRoot.children ){
				if(node instanceof ListItem){
					ListItem item = (ListItem)node;
					if(item.isSelected()){
						// Every selected item is deactivated, not just the one that gets copied
						// below.
						item.setActive(false);
						items.add(item);
					}
				}
			}
			if(!items.isEmpty()){
				ListItem item = items.get(0);
				if(item != null){
					// The copy is reused across calls, so a second selectFirst overwrites its
					// state instead of allocating a new item.
					if(selectedItem == null)
						selectedItem = new ListItem();
					if(selectedItem != null){
						copyItemState(item, selectedItem);
						// Needed after the copy, because copyItemState carried over the source's
						// active flag, which the loop above had just cleared.
						selectedItem.setActive(true);
					}
				}
			}
		}
	}

	public void copyItemState(ListItem source, ListItem target){
		target.id = source.id;

		target.setTitle(source.getTitle());
		target.setIcon(source.getIcon());
		target.setColor(source.getColor());
		target.setActive(source.isActive());
		target.setSelected(source.isSelected());
		target.setGroup(source.getGroup());
		target.setValue(source.getValue());

		// Position, weight and padding come from the list root, not from the source item, so the
		// copy takes the list's layout.
		if(listRoot != null){
			target.setLeft(listRoot.getLeft());
			target.setTop(listRoot.getTop());
			target.setWeight(listRoot.getWeight());
			target.setPadding(listRoot.getPadding());
		}

	}
	
	/**
	 * Returns 1 and marks ElementRegistry dirty only for a selected ListItem; any other object,
	 * including null, gives -1 and leaves the flag alone.
	 */
	public byte compareItem(Object obj){
		byte relation = -1;
		if(obj instanceof ListItem && ((ListItem)obj).isSelected()){
			relation = 1;
			ElementRegistry.dirty = true;
		}
		return relation;
	}
	
}
