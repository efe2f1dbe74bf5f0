/*
 * Static screen helpers for adapters: converting dp insets to pixels, turning raw values into
 * text, and showing toasts. Display metrics come from the application context when there is one
 * and otherwise from the system resources, so conversions work even without a running application.
 * Toasts are posted to the main thread, so show can be called from any thread.
 */
package com.calvolia.adapter.ui;

import java.nio.charset.StandardCharsets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.calvolia.mscapp.AppContext;

/**
 * Screen measures and short messages for the adapters.
 */
public class UiUtils {

	/** Height of the bar a page keeps at its top, in dp. */
	public static final int TITLE_BAR_DP = 48;

	private UiUtils() {
	}

	/** A horizontal inset in dp as pixels, by the display's horizontal dots per inch. */
	public static int getHorizontalOffset(int inset) {
		// DENSITY_DEFAULT is 160, so an inset of 10 on a 320 xdpi screen gives round(10 * 320 /
		// 160) = 20 pixels. The physical dpi is used, not the density bucket.
		return Math.round(inset * metrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	/** A vertical inset in dp as pixels, by the display's vertical dots per inch. */
	public static int getVerticalOffset(int inset) {
		return Math.round(inset * metrics().ydpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	/** The height of the top bar (TITLE_BAR_DP) in pixels at the density (1.0 at 160 dpi). */
	public static int dpToPx(double density) {
		// For density 2.0 this is round(48 * 2.0) = 96 pixels. The argument scales the fixed bar
		// height, not a dp value the caller supplies.
		return (int) Math.round(TITLE_BAR_DP * density);
	}

	/** A value as text: bytes and chars as UTF-8 text, null as null, anything else as its text. */
	public static String decode(Object value) {
		if (value == null)
			return null;
		// Bytes are read as UTF-8 whatever the platform's default charset is.
		if (value instanceof byte[])
			return new String((byte[]) value, StandardCharsets.UTF_8);
		if (value instanceof char[])
			return new String((char[]) value);
		return String.valueOf(value);
	}

	/**
	 * Shows the text briefly on the main thread: long when duration is not 0. When anchor is a
	 * View the message is placed at x, y from the view's top left; otherwise x and y (when not
	 * both 0) are taken from the screen's top left. Empty text shows nothing.
	 */
	public static void show(final String text, final Object anchor, final int x, final int y, final int duration) {
		final Context context = AppContext.getContext();
		if (context == null || text == null || text.length() == 0)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Any non-zero duration chooses LENGTH_LONG; the value itself is not used as a
				// time.
				Toast toast = Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
				if (anchor instanceof View) {
					int[] location = new int[2];
					((View) anchor).getLocationOnScreen(location);
					toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0] + x, location[1] + y);
				} else if (x != 0 || y != 0) {
					toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
				}
				toast.show();
			}
		});
	}

	private static DisplayMetrics metrics() {
		Context context = AppContext.getContext();
		return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
	}
}
