package com.calvolia.element;

import com.calvolia.util.NodeBridge;

class CdataSection extends TextNode {
	public CdataSection() {
		super(TEXT_PROTOTYPE);
	}

	@Override
	public Node attachTo(ContainerNode parentNode) {
		this.parentNode = parentNode;
		// Sets this node's text on its own handle, then attaches that handle to the parent's.
		NodeBridge.setText(handle, data);
		NodeBridge.refresh(parentNode.handle, handle);
		return this;
	}

	@Override
	public String toString() {
		return "[object CDATASection]";
	}

}
