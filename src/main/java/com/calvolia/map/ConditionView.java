/*
 * Keeps a list of DescriptionTexts and pushes the view's required, editable and submittable flags
 * down to each text whose matching *Set mark is false. Adding a text applies the flags at once and
 * setSubmittable pushes its flag immediately, but changes to the public required or editable
 * fields reach the texts only through refresh. Grouped, multiple and sortable live on the view
 * alone, and a clone gets its own list of cloned texts.
 */
package com.calvolia.map;

import com.calvolia.element.ScriptScope;
import com.calvolia.element.UIElement;

import java.util.List;
import java.util.Vector;

/**
 * A view of conditions (DescriptionTexts) with its display flags. Its flags for required,
 * editable and submittable reach the texts that have no setting of their own.
 */
public class ConditionView extends Component {

	/** What a list shows when it shows a condition's description text. */
	public static class TextAdapter {
		protected final DescriptionText description;

		public TextAdapter(DescriptionText description) {
			this.description = description;
		}

		public DescriptionText getDescription() {
			return description;
		}
	}

	/** The view's style as a node of its own: the view's style text and its properties. */
	public static class StyleSheet extends Node {

		/** The script object for this style sheet in the given scope. */
		public UIElement toScript(ScriptScope owner) {
			UIElement element = new UIElement(owner);
			element.element = this;
			return element;
		}
	}

	public boolean submittable = true;
	public boolean expanded = true;
	public boolean grouped;
	public boolean multiple;
	public boolean sortable;
	public boolean required;
	public boolean editable = true;
	protected Vector<DescriptionText> texts = new Vector<DescriptionText>();

	public void addText(DescriptionText text) {
		// A text already in the list is not added twice, but it is still re-parented and given the
		// view's flags.
		if (!texts.contains(text))
			texts.add(text);
		text.parent = this;
		apply(text);
	}

	public void removeText(Node page, DescriptionText text) {
		if (texts.remove(text))
			text.parent = null;
	}

	public List<DescriptionText> getTexts() {
		return texts;
	}

	public void setSubmittable(boolean submittable) {
		this.submittable = submittable;
		for (DescriptionText text : texts)
			if (!text.submittableSet)
				text.submittable = submittable;
	}

	/** Brings the texts without settings of their own in line with the view's flags. */
	public void refresh() {
		for (DescriptionText text : texts)
			apply(text);
	}

	private void apply(DescriptionText text) {
		// Each flag is copied only when the text has no setting of its own: a text with
		// requiredSet true keeps required false even when the view is required.
		if (!text.requiredSet)
			text.required = required;
		if (!text.editableSet)
			text.editable = editable;
		if (!text.submittableSet)
			text.submittable = submittable;
	}

	/** Returns 1 when the flag changed, -1 when it was already that. */
	public byte setGrouped(boolean grouped) {
		if (grouped == this.grouped)
			return -1;
		this.grouped = grouped;
		return 1;
	}

	public byte setMultiple(boolean multiple) {
		if (multiple == this.multiple)
			return -1;
		this.multiple = multiple;
		return 1;
	}

	public byte setSortable(boolean sortable) {
		if (sortable == this.sortable)
			return -1;
		this.sortable = sortable;
		return 1;
	}

	/** A style sheet made from the view's current style. */
	public StyleSheet getStyleSheet() {
		StyleSheet sheet = new StyleSheet();
		sheet.setStyle(style);
		sheet.applyStyle(null);
		return sheet;
	}

	/** A copy with copies of the texts. */
	@Override
	public Object clone() {
		ConditionView copy = (ConditionView) super.clone();
		// A fresh vector stops the copy from sharing the original's list; addText then parents
		// each cloned text to the copy and applies the copy's flags.
		copy.texts = new Vector<DescriptionText>();
		for (DescriptionText text : texts)
			copy.addText((DescriptionText) text.clone());
		return copy;
	}
}
