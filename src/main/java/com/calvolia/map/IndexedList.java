/*
 * Holds the settings of an indexed list: its list style, the data set it is filled from, and the
 * colours of the group bars, the index bar and the names, each kept as text. The setters store
 * their values unchecked; the data set can be set here but has no getter in this class.
 */
package com.calvolia.map;

import com.calvolia.adapter.dhs.DHS_DataSet;

/**
 * A list grouped by initials with an index bar, filled from a data set; its list style and the
 * colours of the group bars, the index bar and the names.
 */
public class IndexedList extends Component {

	protected String listStyle;
	protected DHS_DataSet dataSet;
	protected String groupBarBgColor;
	protected String indexBarColor;
	protected String nameColor;

	public String getListStyle() {
		return listStyle;
	}

	public void setListStyle(String listStyle) {
		this.listStyle = listStyle;
	}

	public void setDataSet(DHS_DataSet dataSet) {
		this.dataSet = dataSet;
	}

	public Object getGroupBarBgColor() {
		return groupBarBgColor;
	}

	public void setGroupBarBgColor(String groupBarBgColor) {
		this.groupBarBgColor = groupBarBgColor;
	}

	public Object getIndexBarColor() {
		return indexBarColor;
	}

	public void setIndexBarColor(String indexBarColor) {
		this.indexBarColor = indexBarColor;
	}

	public Object getNameColor() {
		return nameColor;
	}

	public void setNameColor(String nameColor) {
		this.nameColor = nameColor;
	}
}
