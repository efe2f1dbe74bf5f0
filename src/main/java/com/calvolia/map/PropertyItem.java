package com.calvolia.map;

/**
 * An item of a PropertyTree: its value, link, target, data source, icons and the data node
 * that gives its value.
 */
public class PropertyItem extends Component {

	protected Object itemValue;
	protected String link;
	protected String target;
	protected ResourceItem dataSource;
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

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getDataSourceId() {
		return dataSource == null ? null : dataSource.getId();
	}

	/**
	 * Binds the registered source with that id (none for an empty id). Returns 1 when the
	 * source changed, -1 when it did not or the id is unknown.
	 */
	public byte setDataSource(String id) {
		ResourceItem source = ElementHelper.sourceOf(id);
		if (source == dataSource || (source == null && id != null && id.length() > 0))
			return -1;
		dataSource = source;
		return 1;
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
