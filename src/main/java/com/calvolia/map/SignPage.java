/*
 * Signature page built from "mod:sign.xml". The constructor sizes a ContentBox drawing area,
 * attaches a SelectionState as the drawing surface, puts clear and confirm buttons into buttonRow
 * and a title button into a hidden signPad, and registers with PageManager. handleTouch feeds
 * touch positions into the selection relative to its origin. componentClick reports the drawn
 * value or null to the LocationCallback. Back and other buttons go through confirm(), which opens
 * a confirm dialog only when something was drawn; the dialog's answer comes back into
 * componentClick.
 */
package com.calvolia.map;

import com.calvolia.api.LocationCallback;
import com.calvolia.adapter.ui.UiUtils;
import com.calvolia.adapter.ui.androidLayout.PageManager;
import com.calvolia.config.Labels;
import com.calvolia.config.Screen;

public class SignPage extends BasePage implements PageListener {

	LocationCallback callback;
	public SelectionState selection;

	ButtonElement confirmButton = null;
	ButtonElement clearButton = null;
	
	
	SignPage(Object resid, LocationCallback callback) {
		super("mod:sign.xml", (byte) 10);
		backBar.page = pageBase;
		signPad.page = pageBase;
		signPad.page.modal = true;
		this.callback = callback;
		int width, height;
		
		// On Android the larger screen side becomes the width. For a 1080x1920 portrait screen,
		// width is 1920 plus MARGIN and height is 1080 minus MARGIN minus the converted density
		// offset; landscape uses the screen size minus that offset in height only.
		if(Screen.PLATFORM.equals("Android") )
		{
			if(Screen.HEIGHT>Screen.WIDTH ){
				width = Screen.HEIGHT+Screen.MARGIN;
				height= Screen.WIDTH- Screen.MARGIN -UiUtils.dpToPx(DeviceInfo.getDensity());
			}
			else{
				width = Screen.WIDTH;
				height= Screen.HEIGHT - UiUtils.dpToPx(DeviceInfo.getDensity());
			}
		} else {
			width = Screen.WIDTH;
			height= Screen.CONTENT_HEIGHT;
		}

		rootComponent = new ContentBox(0,UiUtils.dpToPx(DeviceInfo.getDensity()) ,width,height,true);
		
		// pageBase is added before the drawing box for mode 0, after the button setup for mode 1,
		// and not at all here for any other mode.
		if (pageBase.getMode() == 0) 
			addComponent(pageBase);
		backBar.setVisible(false);
		backBar.setListener(this);

			
		selection = new SelectionState(width, height);
		rootComponent.setSelection(selection);
		addComponent(rootComponent);

		confirmButton = new ButtonElement();
		confirmButton.setLabel(Labels.LABEL_CONFIRM);
		confirmButton.setListener(this);
		confirmButton.setStyle((byte) 4);

		clearButton = new ButtonElement();
		clearButton.setLabel(Labels.LABEL_CLEAR);
		clearButton.setListener(this);
		clearButton.setStyle((byte) 4);

		buttonRow.addButton(clearButton, true);
		buttonRow.addButton(confirmButton,true);
		
		ButtonElement button = new ButtonElement();
		button.setLabel(Labels.LABEL_SIGN);
		button.primary = true;
		signPad.page.titleButton = button;
		signPad.addButton(button);
		signPad.setTitle(Labels.SIGN_TITLE);
		signPad.page.setText(DeviceInfo.getInstance().getModel());

		addListener(this);
		
		if (pageBase.getMode() == 1) 
			addComponent(pageBase);

		addComponent(signPad);
		// Added hidden and laid out immediately, so its size is fixed before it is first shown.
		signPad.setVisible(false);
		signPad.layout();

		pageBase.setState(backBar.getState());
		
		PageManager.getInstance().register(this);
		
	}

	@Override
	public void componentClick(Component source, int x, int y, int id) {
		// The id checks run before the source-type checks, so a ButtonElement carrying the CONFIRM
		// id takes the confirm branch.
		if (id == ButtonIds.MENU) {
			navigator.open(buttonRow);
		} else if (id == ButtonIds.CONFIRM) {
			// The value is reported only if the selection was modified, but the page closes either
			// way.
			if (selection.modified)
				callback.handleCommand(selection.value);
			navigator.close();
			SensorHub.closePage(this, true, false);
		}else if(source instanceof ButtonElement){
			// clearButton clears the selection and reports null, but only if something was drawn
			// or a value exists. Any other ButtonElement goes through confirm().
			if (source.equals(clearButton)) {
				// Clear does nothing when nothing was drawn and no value exists; otherwise the
				// callback receives null.
				if (selection.modified || selection.value != null) {
					selection.clear();
					callback.handleCommand(null);
				}
			}else
				confirm();
			navigator.hide(buttonRow);
			
		} else if(source instanceof DialogElement){
			SensorHub.getInstance().dialogs.dismiss();

			// Choosing the dialog's selected element reports the value; any other choice shows the
			// decoded value with the pending data instead. Both paths reset pending and modified
			// and close the page.
			if (source == SensorHub.getInstance().dialogs.getSelected()){
				if(selection.modified)
					callback.handleCommand(selection.value);
			}else{
				UiUtils.show(UiUtils.decode(selection.value), selection.pending, 0, 0, 0);
			}
			selection.pending = null;
			selection.modified = false;
			navigator.close();
			SensorHub.closePage(this, true, false);

		} else if (source == backBar) {
			confirm();
			backBar.clicked = true;
		}
	}

	public void confirm(){
		// Without changes the page closes at once; with changes this page is pushed as the
		// dialog's listener and a confirm dialog opens.
		if (selection.modified) {
			SensorHub.getInstance().dialogs.push(this);
			SensorHub.getInstance().dialogs.show(this);
			SensorHub.openDialog(SensorHub.getInstance().dialogs,
					DialogKind.CONFIRM, Labels.CONFIRM_TEXT, 
					null, 5,(byte)6, false, false, null);
		}else{
			navigator.close();
			SensorHub.closePage(this, true, false);

		}
	}

	@Override
	public void dispose() {
		super.dispose(); 
	}

	@Override
	final protected boolean[] handleTouch(int mousex, int mousey) {
		// Coordinates are made relative to the selection's origin; the returned array always holds
		// two false values.
		if (selection != null)
			selection.setPosition(mousex - selection.getX(), mousey - selection.getY());
		return new boolean[2];
	}
}
