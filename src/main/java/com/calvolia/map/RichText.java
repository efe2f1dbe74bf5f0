/*
 * Holds the text, layout settings and click state of a rich text element; setters that return a
 * byte report 1 for a change and -1 for none. The clickable flag is derived from the inherited
 * clickHandler and link by refreshScript, which setLink calls, so other code that changes the
 * handler must call it too. Children are added and removed through ElementHelper.
 */
package com.calvolia.map;

/**
 * Text with markup that may hold child elements: alignment (0 left, 1 right, 2 centre), vertical
 * alignments (0 bottom, 1 centre, 2 top), dock (0 left, 1 right, 2 top, 3 bottom, 4 fill,
 * 5 none), header and footer, line count (0: no limit), text colour, link and action type.
 */
public class RichText extends PageContainer {

	public int alignment;
	/**
	 * Starts at 5, no dock, so a new element keeps the bounds it was given.
	 */
	public int dock = 5;
	public Object headerText;
	public Object footerText;
	/** Whether a click does something: it has a click handler or a link. */
	public boolean clickable;
	protected String text;
	protected String actionType;
	protected int verticalAlign = 2;
	protected int textVerticalAlign = 2;
	protected int lineCount;
	protected int textColor = DefaultColors.textColor;

	/** Returns 1 when the text changed, -1 when it was already that. */
	public byte setLabel(String text, Node page) {
		if (ElementHelper.same(text, this.text))
			return -1;
		this.text = text;
		return 1;
	}

	/** The text with its markup for scripting, without (as shown) otherwise. */
	public String getText(boolean forScripting) {
		if (text == null || forScripting)
			return text;
		// Strips every run from a < to the next >, so "<b>Hi</b>" shows as "Hi"; a lone < with no
		// closing > is left in place.
		return text.replaceAll("<[^>]*>", "");
	}

	/** The width to lay the text out in: its container's width, its own without one. */
	public int getLayoutWidth() {
		// A parent that is not a Component, or no parent at all, leaves the element's own width.
		return parent instanceof Component ? ((Component) parent).width : width;
	}

	public void applyWidth(int width) {
		this.width = width;
	}

	public void setLink(String link) {
		this.link = link;
		refreshScript();
	}

	public String getActionType() {
		return actionType;
	}

	/** Sets the action type; without replace an action type already set is kept. */
	public void setActionType(String actionType, boolean replace) {
		if (replace || this.actionType == null)
			this.actionType = actionType;
	}

	/** Adds a child: components join the chain, other nodes the children. */
	public void addChild(Node child) {
		ElementHelper.addChild(this, child);
	}

	public void removeChild(Node page, Node child) {
		ElementHelper.removeChild(this, child);
	}

	/** Returns 1 when the alignment changed, -1 when it was already that. */
	public byte setAlignment(int alignment) {
		if (alignment == this.alignment)
			return -1;
		this.alignment = alignment;
		return 1;
	}

	public int getVerticalAlign() {
		return verticalAlign;
	}

	public byte setVerticalAlign(byte align) {
		if (align == verticalAlign)
			return -1;
		verticalAlign = align;
		return 1;
	}

	public int getTextVerticalAlign() {
		return textVerticalAlign;
	}

	public byte setTextVerticalAlign(byte align) {
		if (align == textVerticalAlign)
			return -1;
		textVerticalAlign = align;
		return 1;
	}

	/**
	 * Docks to an edge of the page (or fills it): the bounds follow the page's. Returns 1 when
	 * the dock changed, -1 when it was already that.
	 */
	public byte setDock(Node page, byte dock) {
		if (dock == this.dock)
			return -1;
		this.dock = dock;
		// When the page is not a Component, or the dock is 5 or any other value, only the stored
		// dock changes and the bounds stay as they are.
		if (page instanceof Component) {
			Component p = (Component) page;
			if (dock == 0 || dock == 1) {
				// Right docking puts the left edge at the page width minus this width: a 100-wide
				// element on a 480-wide page gets left 380, top 0 and the page's height.
				left = dock == 0 ? 0 : p.width - width;
				top = 0;
				height = p.height;
			} else if (dock >= 2 && dock <= 4) {
				left = 0;
				// Top (2) and fill (4) sit at 0, and bottom (3) sits at the page height minus this
				// height, for example 800 - 60 = 740; all three take the page's width, and fill
				// also takes its height.
				top = dock == 3 ? p.height - height : 0;
				width = p.width;
				if (dock == 4)
					height = p.height;
			}
		}
		return 1;
	}

	public byte setHeaderText(String header) {
		if (ElementHelper.same(header, headerText))
			return -1;
		headerText = header;
		return 1;
	}

	public byte setFooterText(String footer) {
		if (ElementHelper.same(footer, footerText))
			return -1;
		footerText = footer;
		return 1;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		// Negative counts become 0, which means no limit.
		this.lineCount = Math.max(0, lineCount);
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int color) {
		// Masking keeps the low 24 bits, so 0xFF336699 is stored as 0x336699.
		textColor = color & 0xFFFFFF;
	}

	/** Works out again whether a click does something, after the click handler or link changed. */
	public void refreshScript() {
		clickable = clickHandler != null || link != null;
	}

	/** The content's text becomes the text. */
	@Override
	public void loadContent(Object content, Node page) {
		super.loadContent(content, page);
		// Only a non-null value replaces the text, so content without one keeps the previous text.
		if (value != null)
			text = String.valueOf(value);
	}
}
