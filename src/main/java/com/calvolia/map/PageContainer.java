/*
 * Adds a form type, a background and selection state to a ButtonIds container. It keeps firstChild
 * pointing at the first Component among its children after every attach, detach and clone. The
 * setters report a change as 1 and no change as -1.
 */
package com.calvolia.map;

/**
 * A container with a form type and a background. firstChild starts the chain of child
 * components (Component.next).
 */
public class PageContainer extends ButtonIds {

	public Component firstChild;
	public Object adapter;
	public String formType;
	public ResourceItem resource;
	protected String backgroundColor;
	protected String backgroundImage;
	/** What touches on this container draw into (a signature pad's strokes). */
	public SelectionState selection;

	/** Returns 1 when the form type changed, -1 when it was already that. */
	public byte setFormType(String formType) {
		if (formType == null ? this.formType == null : formType.equals(this.formType))
			return -1;
		this.formType = formType;
		return 1;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	/** The colour as hex digits (0xRRGGBB without leading zeros); 1 when it changed, -1 otherwise. */
	public byte setBackgroundColor(int color) {
		// The top byte is masked off and leading zeros are dropped: 0xFF00FF00 and 0x00FF00 both
		// give "ff00", and 0x0000FF gives "ff".
		String text = Integer.toHexString(color & 0xFFFFFF);
		if (text.equals(backgroundColor))
			return -1;
		backgroundColor = text;
		return 1;
	}

	/** Sets the background image and the resource it comes from; 1 when it changed. */
	public byte setBackgroundLayout(String image, ResourceItem resource) {
		if (image == null ? backgroundImage == null : image.equals(backgroundImage))
			return -1;
		backgroundImage = image;
		// The resource is stored only when the image changes; a call with the same image and a new
		// resource keeps the old resource.
		this.resource = resource;
		return 1;
	}

	public void setSelection(SelectionState selection) {
		this.selection = selection;
	}

	@Override
	public void attach(Component component, boolean replace) {
		super.attach(component, replace);
		firstChild = null;
		for (Node node : children)
			if (node instanceof Component) {
				firstChild = (Component) node;
				break;
			}
	}

	@Override
	public boolean detach(Component component) {
		if (!super.detach(component))
			return false;
		firstChild = firstComponent();
		return true;
	}

	@Override
	public Object clone() {
		PageContainer copy = (PageContainer) super.clone();
		// firstChild is recomputed from the copy's children instead of keeping the reference
		// copied from the original.
		copy.firstChild = copy.firstComponent();
		return copy;
	}

	/** The first component among the children, or null. */
	private Component firstComponent() {
		if (children != null)
			for (Node node : children)
				if (node instanceof Component)
					return (Component) node;
		return null;
	}
}
