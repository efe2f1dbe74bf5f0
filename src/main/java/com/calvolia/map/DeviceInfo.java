/*
 * Answers device questions from Android: the model from Build, the density from the app context's
 * resources (or the system's when there is no context), and the system-bar insets from the current
 * activity's window converted to dp. The instance is a lazily created singleton, while the metric
 * methods are static and read fresh values on each call.
 */
package com.calvolia.map;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

import com.calvolia.mscapp.AppContext;

/**
 * What the runtime asks about the device: its model, its display density, the system insets
 * along each axis, and the shared empty data source.
 */
public class DeviceInfo {

	private static DeviceInfo instance;
	private static final ResourceItem EMPTY_SOURCE = new ResourceItem("");

	/**
	 * The metrics of one screen axis: the inset (system bars, cut-outs) taken from it at both
	 * ends, in dp.
	 */
	public static class Metrics {

		private final int inset;

		Metrics(int inset) {
			this.inset = inset;
		}

		public int getInset() {
			return inset;
		}
	}

	private DeviceInfo() {
	}

	public static synchronized DeviceInfo getInstance() {
		if (instance == null)
			instance = new DeviceInfo();
		return instance;
	}

	public String getModel() {
		return Build.MODEL;
	}

	/** The display density (pixels per dp). */
	public static float getDensity() {
		return resources().getDisplayMetrics().density;
	}

	/** The horizontal axis: the left plus right inset. */
	public static Metrics getPrimaryMetrics() {
		Insets insets = insets();
		// Insets are null without an activity or before the window is laid out, which gives an
		// inset of 0.
		return new Metrics(insets == null ? 0 : toDp(insets.left + insets.right));
	}

	/** The vertical axis: the top plus bottom inset. */
	public static Metrics getSecondaryMetrics() {
		Insets insets = insets();
		return new Metrics(insets == null ? 0 : toDp(insets.top + insets.bottom));
	}

	/** The data source of items bound to none. */
	public static ResourceItem emptySource() {
		return EMPTY_SOURCE;
	}

	private static int toDp(int pixels) {
		// Pixels are divided by the density and rounded: 48 px at density 2.0 gives 24 dp, and 45
		// px gives 23 because 22.5 rounds up.
		return Math.round(pixels / getDensity());
	}

	private static Resources resources() {
		Context context = AppContext.getContext();
		return context != null ? context.getResources() : Resources.getSystem();
	}

	/** The system bar insets of the running activity's window; null before it is laid out. */
	private static Insets insets() {
		Activity activity = AppContext.getActivity();
		if (activity == null || activity.getWindow() == null)
			return null;
		WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
		// WindowInsets.Type and getInsets need API level 30 or later.
		return insets == null ? null : insets.getInsets(WindowInsets.Type.systemBars());
	}
}
