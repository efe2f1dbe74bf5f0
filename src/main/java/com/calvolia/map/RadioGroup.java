/*
 * Holds the picked choice of a radio group; a null nameValue means nothing is picked yet, which
 * lets setNameValue without replace fill it once.
 */
package com.calvolia.map;

/**
 * A group of radio choices: nameValue is the chosen name, groupName the group's name.
 */
public class RadioGroup extends Component {

	public Object nameValue;
	public String groupName;

	/** Sets the chosen name; without replace a name already chosen is kept. */
	public void setNameValue(String nameValue, boolean replace) {
		if (replace || this.nameValue == null)
			this.nameValue = nameValue;
	}
}
