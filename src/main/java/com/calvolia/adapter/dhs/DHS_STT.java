/*
 * Exposes speech recognition to scripts, with evalNative mapping the registered native ids to
 * start, stop and reading or writing the result handler. start lazily creates a SpeechRecognizer
 * from the application context and stores this object in the static current field. callbackStt,
 * called from outside with recognised text, reads current under the class lock and invokes its
 * handler. stop clears current only while it still points at this object, so stopping an older STT
 * never cuts off a newer one.
 */
package com.calvolia.adapter.dhs;

import com.c.a.b.b_2;
import com.c.a.b.f;
import com.c.a.b.g;
import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.speech.SpeechRecognizer;
import com.calvolia.mscapp.AppContext;

/**
 * The script's speech to text (new STT()). start(param) listens (param: "key=value,..." settings
 * of the recognizer); the recognised text reaches the onresult function (also reachable as
 * callback) as (text, code): code 0 for a result, the error code with empty text otherwise.
 * Results go to the STT started last.
 */
public class DHS_STT extends g {
	private static final int ID_START = 620000;
	private static final int ID_STOP = 620001;
	private static final int ID_GET_ONRESULT = 620002;
	private static final int ID_SET_ONRESULT = 620003;

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE)
			.addNative("start", ID_START, 1).addNative("stop", ID_STOP, 0)
			.addNative("onresult", ID_GET_ONRESULT, -1).addNative("callback", ID_GET_ONRESULT, -1);

	/** The STT that receives results; set by start, cleared by its stop. */
	private static DHS_STT current;

	private SpeechRecognizer recognizer;
	private Object handler;

	public DHS_STT() {
		super(PROTOTYPE);
	}

	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		switch (id) {
		case ID_START:
			stack.a(sp, Boolean.valueOf(start(stack.f(sp + 2))));
			break;
		case ID_STOP:
			stop();
			stack.a(sp, null);
			break;
		case ID_GET_ONRESULT:
			stack.a(sp, handler);
			break;
		case ID_SET_ONRESULT:
			handler = stack.e(sp);
			break;
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}

	/**
	 * Listens with the settings in param (null or empty for the defaults) and makes this the
	 * STT that receives results. False without a running application.
	 */
	public boolean start(String param) {
		// The recognizer is made once and reused by later starts; without a context none is made,
		// and start can be tried again.
		if (recognizer == null) {
			if (AppContext.getContext() == null) {
				AdapterLog.error("STT start without a running application");
				return false;
			}
			recognizer = new SpeechRecognizer(AppContext.getContext());
		}
		// current is written and read under the class lock because results arrive through the
		// static callbackStt, possibly on another thread.
		synchronized (DHS_STT.class) {
			current = this;
		}
		recognizer.startListening(param);
		return true;
	}

	/** Stops listening; results no longer reach this STT's function. */
	public void stop() {
		synchronized (DHS_STT.class) {
			if (current == this)
				current = null;
		}
		if (recognizer != null)
			recognizer.stopListening();
	}

	/**
	 * Calls the current STT's onresult function, when it is a function, with (text, code). this
	 * is the STT.
	 */
	public static void callbackStt(String text, int code) {
		DHS_STT stt;
		synchronized (DHS_STT.class) {
			stt = current;
		}
		// A handler that is not a function, whether unset or set to another value, makes results
		// silently dropped.
		if (stt == null || !(stt.handler instanceof f))
			return;
		f fn = (f) stt.handler;
		b_2 stack = new b_2();
		// Slots 0 to 4 hold, in order, this STT twice, the function, the text and the code.
		stack.a(0, stt);
		stack.a(1, stt);
		stack.a(2, fn);
		stack.a(3, text);
		stack.a(4, Integer.valueOf(code));
		fn.a(stack, 1, 2);
	}

	@Override
	public String toString() {
		return "[object STT]";
	}
}
