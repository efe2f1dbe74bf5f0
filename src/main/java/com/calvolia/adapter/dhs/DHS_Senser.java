/*
 * Exposes the accelerometer to scripts through native ids dispatched in evalNative. Each start
 * replaces any earlier SensorMonitor with a new one built over this object. The static callback
 * reads that monitor's x, y and z and passes them to the script's onchange handler. The monitor
 * and the handler belong to each Senser, not to the class.
 */
package com.calvolia.adapter.dhs;

import com.c.a.b.b_2;
import com.c.a.b.f;
import com.c.a.b.g;
import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.sensor.SensorMonitor;

/**
 * The script's accelerometer (new Senser()). start() begins monitoring and returns whether it
 * started; every sample calls the onchange function (also reachable as callback) with x, y and z.
 */
public class DHS_Senser extends g {
	private static final int ID_START = 610000;
	private static final int ID_STOP = 610001;
	private static final int ID_GET_ONCHANGE = 610002;
	private static final int ID_SET_ONCHANGE = 610003;

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE)
			.addNative("start", ID_START, 0).addNative("stop", ID_STOP, 0)
			.addNative("onchange", ID_GET_ONCHANGE, -1).addNative("callback", ID_GET_ONCHANGE, -1);

	private SensorMonitor monitor;
	private Object handler;

	public DHS_Senser() {
		super(PROTOTYPE);
	}

	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		switch (id) {
		case ID_START:
			stack.a(sp, Boolean.valueOf(start()));
			break;
		case ID_STOP:
			stack.a(sp, Boolean.valueOf(stop()));
			break;
		case ID_GET_ONCHANGE:
			stack.a(sp, handler);
			break;
		case ID_SET_ONCHANGE:
			handler = stack.e(sp);
			break;
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}

	/**
	 * Starts a new monitor over this object, stopping the one started before. False when it
	 * could not start (no running activity, or the monitor failed).
	 */
	public boolean start() {
		// Stopping first means a restart never leaves an older monitor running behind the new one.
		stop();
		try {
			monitor = new SensorMonitor(this);
			return monitor.start();
		} catch (RuntimeException e) {
			AdapterLog.error(e);
			monitor = null;
			return false;
		}
	}

	/** Stops the monitor; true when there is none or it stopped. */
	public boolean stop() {
		if (monitor == null)
			return true;
		// The monitor is dropped even when its stop reports failure, so the next start builds a
		// fresh one.
		boolean stopped = monitor.stop();
		monitor = null;
		return stopped;
	}

	/**
	 * Calls the senser's onchange function, when it is a function, with its monitor's x, y and
	 * z. this is the senser.
	 */
	public static void callback(DHS_Senser senser) {
		// Without a monitor there are no readings, so a sample arriving after stop reaches no
		// handler.
		if (senser == null || !(senser.handler instanceof f) || senser.monitor == null)
			return;
		f fn = (f) senser.handler;
		b_2 stack = new b_2();
		stack.a(0, senser);
		stack.a(1, senser);
		stack.a(2, fn);
		// Slots 3 to 5 carry x, y and z, after the senser in slots 0 and 1 and the function in
		// slot 2.
		stack.a(3, Integer.valueOf(senser.monitor.getX()));
		stack.a(4, Integer.valueOf(senser.monitor.getY()));
		stack.a(5, Integer.valueOf(senser.monitor.getZ()));
		fn.a(stack, 1, 3);
	}

	@Override
	public String toString() {
		return "[object Senser]";
	}
}
