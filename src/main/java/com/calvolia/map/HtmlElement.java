/*
 * Holds the state of a record-kind element, whose setters report 1 when a value changes and -1
 * when it does not, compared with ElementHelper.same; ElementHelper.createHtml fills it in. Format
 * and target id live in the attribute map, where createHtml stores them.
 */
package com.calvolia.map;

/**
 * A record-kind element of a form: its input value, link, action type, target, icons and the
 * data source it is bound to. Format and target id come from its attributes.
 */
public class HtmlElement extends Component {

	/** The slot of the data source the element shows. */
	public int dataSlot;
	public String styleClass;
	public String styleText;
	public ResourceItem resource;
	protected String inputValue;
	protected String actionType;
	protected Object icon;
	protected Object selectedIcon;

	public String getInputValue() {
		return inputValue;
	}

	/** Returns 1 when the input value changed, -1 when it was already that. */
	public byte setInputValue(String inputValue) {
		if (ElementHelper.same(inputValue, this.inputValue))
			return -1;
		this.inputValue = inputValue;
		return 1;
	}

	public String getActionType() {
		return actionType;
	}

	/** Sets the action type; without replace one already set is kept. 1 when it changed. */
	public byte setActionType(String actionType, boolean replace) {
		// Example: with replace false, an existing action type is never overwritten and -1 comes
		// back; only a first value or a replace call can change it.
		if ((!replace && this.actionType != null) || ElementHelper.same(actionType, this.actionType))
			return -1;
		this.actionType = actionType;
		return 1;
	}


	public void bindDataSource(ResourceItem source, int slot) {
		// dataSource is inherited; the source and its slot are always set together.
		dataSource = source;
		dataSlot = slot;
	}

	public String getFormat() {
		return (String) getAttribute("format");
	}

	public String getTargetId() {
		return (String) getAttribute("targetid");
	}

	public Object getIcon() {
		return icon;
	}

	public byte setIcon(String icon) {
		if (ElementHelper.same(icon, this.icon))
			return -1;
		this.icon = icon;
		return 1;
	}

	public Object getSelectedIcon() {
		return selectedIcon;
	}

	public byte setSelectedIcon(String icon) {
		if (ElementHelper.same(icon, selectedIcon))
			return -1;
		selectedIcon = icon;
		return 1;
	}
}
