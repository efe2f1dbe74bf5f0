/*
 * Holds the state of one PropertyTree entry. Each setter compares the new text with the stored one
 * through ElementHelper.same and writes only when they differ, returning 1 for a change and -1 for
 * none.
 */
package com.calvolia.map;

/**
 * An item of a PropertyTree: its value, link, target, data source, icons and the data node
 * that gives its value.
 */
public class PropertyItem extends Component {

	protected Object itemValue;
	protected Object icon;
	protected Object selectedIcon;
	protected String valueNode;

	public Object getItemValue() {
		return itemValue;
	}

	/** Returns 1 when the value changed, -1 when it was already that. */
	public byte setItemValue(String itemValue) {
		if (ElementHelper.same(itemValue, this.itemValue))
			return -1;
		this.itemValue = itemValue;
		return 1;
	}

	/**
	 * Reads the id off the dataSource field inherited from Component, giving null when no source
	 * is set, so callers need not check it first.
	 */
	public String getDataSourceId() {
		return dataSource == null ? null : dataSource.getId();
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

	public String getValueNode() {
		return valueNode;
	}

	public byte setValueNode(String valueNode) {
		if (ElementHelper.same(valueNode, this.valueNode))
			return -1;
		this.valueNode = valueNode;
		return 1;
	}
}
