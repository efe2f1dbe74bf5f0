/*
 * Holds a condition's value in several forms: the content, the raw value and the text in its
 * editor's input. Each flag has a *Set mark, and ConditionView overwrites a flag only while its
 * mark is false. Loading content fills all three forms, and cloning gives the copy its own editor
 * with the same text and type.
 */
package com.calvolia.map;

import com.calvolia.util.CommonUtils;

/**
 * A described value of a condition: its content and raw value, the source type and its
 * descriptor, the link and description type ("js" for a script link), and flags, each with a
 * *Set mark once set on the text itself. Its editor shows the content in an input.
 */
public class DescriptionText extends Component {

	/** What a source type makes of the text; its id is the type name. */
	public static class Descriptor {
		protected final String id;

		public Descriptor(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	/** The input that edits the content, typed by the source type. */
	public static class Editor {
		public LabelText input = new LabelText();
		protected String type;

		public void setType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	public String rawValue;
	public String sourceType;
	public String link;
	public String descriptionType;
	public boolean scripted;
	public boolean submittable = true;
	public boolean submittableSet;
	public boolean required;
	public boolean requiredSet;
	public boolean editable = true;
	public boolean editableSet;
	public Editor editor = new Editor();
	protected Object content;
	protected Descriptor descriptor;

	/** Returns 1 when the content changed, -1 when it was already that. */
	public byte setContent(String content) {
		if (ElementHelper.same(content, this.content))
			return -1;
		this.content = content;
		return 1;
	}

	public Object getContent() {
		return content;
	}

	/** Sets the link; a script link makes the text scripted with description type "js". */
	public void setLink(String link) {
		this.link = link;
		// Only a script link changes scripted and descriptionType; any other link leaves both as
		// they were.
		if (CommonUtils.isScript(link)) {
			scripted = true;
			descriptionType = "js";
		}
	}

	/** The descriptor of the source type (of "text" until one is applied). */
	public Descriptor getDescriptor() {
		// The descriptor is built once and cached, so a sourceType set after the first call does
		// not change it.
		if (descriptor == null)
			descriptor = new Descriptor(sourceType == null ? "text" : sourceType);
		return descriptor;
	}

	/** The content's text becomes the content and raw value. */
	@Override
	public void loadContent(Object content, Node page) {
		super.loadContent(content, page);
		// value is whatever Node.loadContent left; when it is null, the content, raw value and
		// editor text stay unchanged.
		if (value != null) {
			rawValue = String.valueOf(value);
			this.content = rawValue;
			editor.input.setText(rawValue);
		}
	}

	/** A copy with its own editor showing the same content. */
	@Override
	public Object clone() {
		DescriptionText copy = (DescriptionText) super.clone();
		// A new Editor keeps the copy's input separate from the original's, so editing one does
		// not change the other.
		copy.editor = new Editor();
		copy.editor.input.setText(editor.input.getText());
		copy.editor.setType(editor.getType());
		return copy;
	}
}
