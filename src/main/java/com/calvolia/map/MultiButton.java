/*
 * Keeps a popup panel of buttons, and the chosen one, in step with the field's own value and text.
 * The buttons array is rebuilt from the panel's firstChild chain after each add or remove, so it
 * follows the panel's order. select is the one place that sets the selection, the text and the
 * value together. The panel's field points back at this component, and clone re-points it to the
 * copy.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A field that picks one of several buttons from a popup. Its value and shown text follow the
 * selected button; the first button added becomes the selection when there is none.
 */
public class MultiButton extends Component {

	/** The drop-down that shows the buttons in its panel. */
	public static class Popup {
		public ButtonPanel panel;
	}

	public Popup popup = new Popup();
	public ButtonElement[] buttons;
	public boolean multiSelect;
	public ButtonElement selectedButton;
	protected String selectedText;

	public MultiButton() {
		popup.panel = new ButtonPanel();
		popup.panel.field = this;
	}

	/** Shows the text as the selection. */
	public void selectText(String text) {
		selectedText = text;
	}

	public String getSelectedText() {
		return selectedText;
	}

	/**
	 * Replaces the buttons with one per comma-separated entry of data (label and value alike).
	 * Returns the number of buttons.
	 */
	public int loadData(String data) {
		popup.panel.removeAll();
		selectText(null);
		if (data != null)
			for (String entry : data.split(",")) {
				// Blank entries are skipped, so "a, ,b" gives two buttons.
				if (entry.trim().length() == 0)
					continue;
				ButtonElement button = new ButtonElement();
				button.setLabel(entry.trim());
				button.setValue(entry.trim());
				addButton(button);
			}
		return buttons == null ? 0 : buttons.length;
	}

	/** Adds a button to the popup's panel. */
	public void addButton(ButtonElement button) {
		popup.panel.attach(button, false);
		button.container = popup.panel;
		buttons = listButtons();
		if (selectedButton == null)
			select(button);
	}

	/**
	 * Removes a button; 1 when it was one of these, -1 otherwise. When it was the selection,
	 * the first remaining button is selected and, unless keepText, the text and value follow.
	 */
	public byte removeButton(ButtonElement button, boolean keepText) {
		// The container check refuses a button from another panel, and a failed detach also
		// returns -1 without touching the selection.
		if (button == null || button.container != popup.panel || !popup.panel.detach(button))
			return -1;
		button.container = null;
		buttons = listButtons();
		if (button == selectedButton) {
			button.setSelected(false);
			selectedButton = null;
			// The first remaining button takes over. With keepText it is only marked selected, and
			// the text and value keep showing the removed button.
			ButtonElement first = buttons.length > 0 ? buttons[0] : null;
			if (first != null && !keepText)
				select(first);
			else if (first != null) {
				selectedButton = first;
				first.setSelected(true);
			} else if (!keepText) {
				selectText(null);
				setValue(null);
			}
		}
		return 1;
	}

	private void select(ButtonElement button) {
		selectedButton = button;
		button.setSelected(true);
		selectText(button.getText());
		setValue(button.getValue());
	}

	private ButtonElement[] listButtons() {
		Vector<ButtonElement> list = new Vector<ButtonElement>();
		for (Component c = popup.panel.firstChild; c != null; c = c.next)
			if (c instanceof ButtonElement)
				list.add((ButtonElement) c);
		return list.toArray(new ButtonElement[list.size()]);
	}

	/** A copy with its own popup holding copies of the buttons; the selection is kept by place. */
	@Override
	public Object clone() {
		MultiButton copy = (MultiButton) super.clone();
		copy.popup = new Popup();
		copy.popup.panel = (ButtonPanel) popup.panel.clone();
		copy.popup.panel.field = copy;
		copy.buttons = null;
		copy.selectedButton = null;
		// Each copied button is pointed at the copy's panel, because removeButton compares
		// container with popup.panel.
		for (Component c = copy.popup.panel.firstChild; c != null; c = c.next)
			if (c instanceof ButtonElement)
				((ButtonElement) c).container = copy.popup.panel;
		if (buttons != null) {
			copy.buttons = copy.listButtons();
			// Buttons are matched by index because the copy holds new button objects: with the
			// second of three selected, the copy's second is selected.
			for (int i = 0; i < buttons.length && i < copy.buttons.length; i++)
				if (buttons[i] == selectedButton)
					copy.selectedButton = copy.buttons[i];
		}
		return copy;
	}
}
