/*
 * Exposes a data set to scripts with an onclick handler and passes item events on to it. The
 * constructor wraps this object through MapNotifier's processor and stores it in the static
 * current field, so current holds the most recently constructed instance. fireItemEvent calls the
 * stored handler with that wrapper, the element and the event type.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.f;
import com.c.a.b.g;
import com.calvolia.adapter.dhs.DHS_DataSet;

/** 通讯录设置*/
public class DataSetBinding extends DHS_DataSet {
	private static final int ID_SET_CONTACTS = 560001;
	private static final int ID_GET_ONCLICK = 560003;
	private static final int ID_SET_ONCLICK = 560004;
	private static final int ID_SET_ITEMS = 560005;

	public static final g PROTOTYPE = new g(
			g.OBJECT_PROTOTYPE).addNative("dataset",
			ID_SET_CONTACTS, -1).addNative("item",
					ID_SET_ITEMS, -1).addNative("onclick",
					ID_GET_ONCLICK, -1);
	public f onClickHandler = null;
	protected Object wrapper;
	protected static DataSetBinding current;

	public DataSetBinding() {
		super(PROTOTYPE);
		wrapper = MapNotifier.processor.processSrc(MapNotifier.SCOPE_OF, null, null, this, null);
		current = this;
	}

	@Override
	public void evalNative(int id, b_2 stack, int sp,
			int argc) {
		switch (id) {
		case ID_GET_ONCLICK:
			stack.a(sp, onClickHandler);
			break;
		case ID_SET_ONCLICK:
			onClickHandler = (f) stack.e(sp);
			break;
		// Any other id, including the dataset and item ids, goes to the superclass.
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}

	/**
	 * Does nothing when no handler is set; otherwise the wrapper goes at indexes 0 and 1, the
	 * handler at 2, the element at 3 and the event type at 4.
	 */
	public void fireItemEvent(Object element, String eventType) {
		if (onClickHandler != null) {
			b_2 f_stack = new b_2();
			f_stack.a(0, wrapper);
			f_stack.a(1, wrapper);
			f_stack.a(2, onClickHandler);
			f_stack.a(3, element);
			f_stack.a(4, eventType);
			onClickHandler.a(f_stack, 1, 2);
		}
	}

	@Override
	public String toString() {
		return "[object PhoneBook]";
	}
	
}
