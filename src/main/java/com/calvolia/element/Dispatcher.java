/*
 * Holds two script callbacks, onfinish and onerror, and calls them from Java. getInstance lazily
 * creates one shared instance, though the public constructor still allows others. notifyStatus and
 * confirm each rebuild the wrapper through MapNotifier's processor before checking for a handler,
 * then pass the wrapper, the handler and one argument; confirm returns the handler's result, or
 * false when onerror is null.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.f;
import com.c.a.b.g;

public class Dispatcher extends g {
	static final int ID_GET_ONFINISH = 640000;
	private static final int ID_SET_ONFINISH = 640001;
	static final int ID_GET_ERROR = 640002;
	static final int ID_SET_ERROR = 640003;

	private static Dispatcher instance = null;

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE).addNative("onfinish", ID_GET_ONFINISH, -1)
			.addNative("onerror", ID_GET_ERROR, -1);
	private Object wrapper = null;
	private f onfinish = null;
	private f onerror = null;

	public Dispatcher() {
		super(PROTOTYPE);
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later one.
	 */
	public static Dispatcher getInstance(){
		if(instance == null)
			instance = new Dispatcher();
		return instance;
	}
	@Override
	public void evalNative(int id, b_2 stack, int frame, int argc) {
		switch (id) {
		case ID_GET_ONFINISH:
			stack.a(frame, onfinish);
			break;
		case ID_SET_ONFINISH:
			onfinish = (f) stack.e(frame);
			break;
		case ID_GET_ERROR:
			stack.a(frame, onerror);
			break;
		case ID_SET_ERROR:
			onerror = (f) stack.e(frame);
			break;
		default:
			super.evalNative(id, stack, frame, argc);
		}
	}

	/**
	 * The wrapper is rebuilt even when onfinish is null; the status is the only argument the
	 * handler gets.
	 */
	public void notifyStatus(int status) {
		wrapper = MapNotifier.processor.processSrc(MapNotifier.SCOPE_OF, null, null, this, null);
		if (onfinish != null) {
			b_2 f_stack = new b_2();
			f_stack.a(0, wrapper);
			f_stack.a(1, wrapper);
			f_stack.a(2, onfinish);
			f_stack.a(3, status);
			onfinish.a(f_stack, 1, 2);
		}
	}

	public boolean confirm(String msg) {
		wrapper = MapNotifier.processor.processSrc(MapNotifier.SCOPE_OF, null, null, this, null);
		boolean value = false;
		if (onerror != null) {
			b_2 f_stack = new b_2();
			f_stack.a(0, wrapper);
			f_stack.a(1, wrapper);
			f_stack.a(2, onerror);
			f_stack.a(3, msg);
			onerror.a(f_stack, 1, 2);
			// the handler's result is read back from slot 1, where the call leaves it
			value = f_stack.a(1);
		}
		return value;
	}

}
