/*
 * Keeps records in a singly linked chain through each record's next field, starting at firstChild,
 * with each record's parent set to this set. addRecord and removeRecord first check membership
 * with contains, so adding twice or removing an absent record does nothing. The children vector is
 * separate from the chain and only removeAll and clone touch it.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A set of records in a chain from firstChild. Its type (attribute "type") says what records
 * hold: "1" property records (DataField), anything else record-kind ones (HtmlElement).
 * children is the node's child list, kept by whoever adds a record (as the script side does).
 */
public class RecordSet extends Component {

	public Component firstChild;
	public Vector<Node> children = new Vector<Node>();

	public String getType() {
		return (String) getAttribute("type");
	}

	/** Appends a record at the end of the chain. */
	public void addRecord(Component record) {
		if (contains(record))
			return;
		// next is cleared first so that a record still linked into another chain does not drag
		// that chain along behind it.
		record.next = null;
		record.parent = this;
		if (firstChild == null)
			firstChild = record;
		else {
			Component last = firstChild;
			while (last.next != null)
				last = last.next;
			last.next = record;
		}
	}

	/** Takes a record out of the chain. */
	public void removeRecord(Component record) {
		if (!contains(record))
			return;
		if (firstChild == record)
			firstChild = record.next;
		else {
			Component prev = firstChild;
			// The loop stops at the record's predecessor; contains has already shown the record is
			// in the chain, so prev cannot run past the end.
			while (prev.next != record)
				prev = prev.next;
			prev.next = record.next;
		}
		record.next = null;
		record.parent = null;
	}

	/** Removes every record and empties children. */
	public void removeAll() {
		while (firstChild != null)
			removeRecord(firstChild);
		for (Node child : children)
			child.parent = null;
		children.clear();
	}

	private boolean contains(Component record) {
		for (Component c = firstChild; c != null; c = c.next)
			if (c == record)
				return true;
		return false;
	}

	/** A copy with copies of the records; children holds the copies of the records it held. */
	@Override
	public Object clone() {
		RecordSet copy = (RecordSet) super.clone();
		copy.firstChild = null;
		copy.children = new Vector<Node>();
		for (Component c = firstChild; c != null; c = c.next) {
			Component record = (Component) c.clone();
			copy.addRecord(record);
			if (children.contains(c))
				copy.children.add(record);
		}
		return copy;
	}
}
