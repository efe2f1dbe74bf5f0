package com.calvolia.element;

import com.calvolia.util.NodeBridge;

class CdataSection extends TextNode {
	public CdataSection() {
		super(TEXT_PROTOTYPE);
	}

	@Override
	public Node attachTo(ContainerNode parentNode) {
		this.parentNode = parentNode;
		// Refreshes the parent's native node before this node's text is set on its own handle.
		NodeBridge.refresh(parentNode.handle, null);
		NodeBridge.setText(handle, data);
		return this;
	}

	@Override
	public String toString() {
		return "[object CDATASection]";
	}

}
