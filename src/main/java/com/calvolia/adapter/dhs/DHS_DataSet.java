package com.calvolia.adapter.dhs;

import java.util.ArrayList;

import com.c.a.b.b_2;
import com.c.a.b.g;

/**
 * A data set for scripts: an ordered list of items (script values) that a list element such as
 * IndexedList shows. Scripts add, read and remove items; the list reads them through size and
 * get.
 */
public class DHS_DataSet extends g {
	private static final int ID_ADD = 600000;
	private static final int ID_REMOVE = 600001;
	private static final int ID_CLEAR = 600002;
	private static final int ID_GET = 600003;
	private static final int ID_GET_LENGTH = 600004;

	public static final g _PROTOTYPE = new g(g.OBJECT_PROTOTYPE)
			.addNative("add", ID_ADD, 1).addNative("remove", ID_REMOVE, 1)
			.addNative("clear", ID_CLEAR, 0).addNative("get", ID_GET, 1)
			.addNative("length", ID_GET_LENGTH, -1);

	private final ArrayList<Object> items = new ArrayList<Object>();

	public DHS_DataSet() {
		this(_PROTOTYPE);
	}

	/** A data set whose script object has the given prototype. */
	public DHS_DataSet(g prototype) {
		super(prototype);
	}

	/**
	 * add(item) returns the new length; remove(index) returns the removed item, or null for an
	 * index out of range; get(index) returns the item or null; length is read only.
	 */
	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		switch (id) {
		case ID_ADD:
			stack.a(sp, Integer.valueOf(add(stack.e(sp + 2))));
			break;
		case ID_REMOVE:
			stack.a(sp, remove(stack.b(sp + 2)));
			break;
		case ID_CLEAR:
			clear();
			stack.a(sp, null);
			break;
		case ID_GET:
			stack.a(sp, get(stack.b(sp + 2)));
			break;
		case ID_GET_LENGTH:
			stack.a(sp, Integer.valueOf(size()));
			break;
		case ID_GET_LENGTH + 1:
			break;
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}

	public synchronized int size() {
		return items.size();
	}

	/** The item at index, or null when the index is out of range. */
	public synchronized Object get(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	/** Appends the item and returns the new size. */
	public synchronized int add(Object item) {
		items.add(item);
		return items.size();
	}

	/** Removes and returns the item at index, or null when the index is out of range. */
	public synchronized Object remove(int index) {
		return index >= 0 && index < items.size() ? items.remove(index) : null;
	}

	public synchronized void clear() {
		items.clear();
	}

	@Override
	public String toString() {
		return "[object DataSet]";
	}
}
