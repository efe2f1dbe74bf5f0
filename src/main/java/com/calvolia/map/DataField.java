/*
 * Holds a form field's typed text, the slot range it covers in its owner page and its background
 * sources; format, target id and link are read from the element's attributes rather than stored.
 * The async source setters compare with ElementHelper.same and return 1 on a change, -1 otherwise.
 */
package com.calvolia.map;

/**
 * A property-kind field of a form: the text typed into it, the form slots it covers (start up
 * to index) in its owner page, its data sources and reference page. Link, format and target id
 * come from its attributes.
 */
public class DataField extends Component {

	public String inputText;
	public int start;
	/** The slot after the field's last one. */
	public int index;
	public Node ownerPage;
	public ResourceItem resource;
	public String styleClass;
	public String styleText;
	public boolean editable = true;
	protected String asyncSource;
	protected String asyncBlobSource;
	protected String referencePage;

	public void setInputText(String inputText) {
		this.inputText = inputText;
	}

	public String getInputText() {
		return inputText;
	}

	/** Joins the owner page's form at the field's start slot (when the owner is a BasePage). */
	public void attach() {
		// Does nothing unless the owner page is a BasePage; only the start slot is handed to
		// bindForm.
		if (ownerPage instanceof BasePage)
			bindForm((BasePage) ownerPage, start);
	}

	public int getIndex() {
		return index;
	}

	public String getFormat() {
		// The cast assumes the "format" attribute holds a String; any other type would throw
		// ClassCastException.
		return (String) getAttribute("format");
	}

	public String getTargetId() {
		return (String) getAttribute("targetid");
	}

	/**
	 * Reads the href attribute, so a value set through Component.setLink is not what this returns.
	 */
	public String getLink() {
		return (String) getAttribute("href");
	}

	public void setResource(ResourceItem resource) {
		this.resource = resource;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}


	/** The id of the source the field loads from in the background. */
	public Object getAsyncSource() {
		return asyncSource;
	}

	public byte setAsyncSource(String id) {
		if (ElementHelper.same(id, asyncSource))
			return -1;
		asyncSource = id;
		return 1;
	}

	/** The id of the source the field loads binary content from in the background. */
	public Object getAsyncBlobSource() {
		return asyncBlobSource;
	}

	public byte setAsyncBlobSource(String id) {
		if (ElementHelper.same(id, asyncBlobSource))
			return -1;
		asyncBlobSource = id;
		return 1;
	}

	public Object getReferencePage() {
		return referencePage;
	}

	public void setReferencePage(String referencePage) {
		this.referencePage = referencePage;
	}
}
