/*
 * Static bridge from the adapters to the running application, reached through AppContext: a
 * name-keyed registry of LocationCallback objects with its own lock, helpers that send or post
 * commands to a callback, a uri launcher, and keyboard hiding that also clears KeyboardHost's
 * focused input. Methods that need an activity or context check for null and return quietly, or
 * log, when the application is not running.
 */
package com.calvolia.adapter;

import java.util.HashMap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.calvolia.adapter.ui.androidLayout.KeyboardHost;
import com.calvolia.api.LocationCallback;
import com.calvolia.mscapp.AppContext;
import com.calvolia.util.CommonUtils;

/**
 * The adapters' way to the running application: a registry of named callbacks, commands,
 * posting to the main thread, opening uris and the soft keyboard.
 */
public class AppContextHolder {

	/**
	 * Shared by all threads; every access synchronizes on the map itself.
	 */
	private static final HashMap<String, LocationCallback> callbacks = new HashMap<String, LocationCallback>();

	private AppContextHolder() {
	}

	/** Registers a callback under a name, replacing one registered before under it. */
	public static void register(String name, LocationCallback callback) {
		synchronized (callbacks) {
			callbacks.put(name, callback);
		}
	}

	public static void unregister(String name) {
		synchronized (callbacks) {
			callbacks.remove(name);
		}
	}

	/**
	 * Sends a named command to the callback as its command array (index 0 holds the name) and
	 * returns the callback's answer.
	 */
	public static Object sendCommand(LocationCallback callback, String command) {
		// A null callback gets null back without any call being made.
		if (callback == null)
			return null;
		return callback.handleCommand(new Object[] { command });
	}

	/** Runs callback.handleCommand(arg) later on the main thread. */
	public static void post(final LocationCallback callback, final Object arg) {
		// A new Handler on the main looper lets callers on any thread queue the call; post returns
		// before the callback runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.handleCommand(arg);
			}
		});
	}

	/**
	 * Opens the uri ("tel:", "sms:", "http:"...) with the activity that handles it. Without a
	 * running activity the application context starts it as a new task; a uri nothing handles is
	 * logged.
	 */
	public static void openUri(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		Context context = AppContext.getActivity();
		// FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an activity is started
		// from a non-activity context.
		if (context == null) {
			context = AppContext.getContext();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (context == null) {
			AdapterLog.error("openUri without a running application: " + uri);
			return;
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AdapterLog.error(e);
		}
	}

	/** Puts the value under the key only when it is not null. */
	public static void putValue(HashMap<String, String> map, String key, String value) {
		if (value != null)
			map.put(key, value);
	}

	/** The flag in the text, as CommonUtils.toBoolean reads it. */
	public static boolean toBoolean(String text, boolean def) {
		return CommonUtils.toBoolean(text, def);
	}

	/** Hides the soft keyboard of the running activity's window; no input holds it any more. */
	public static void hideKeyboard() {
		// Cleared first, so the focused input is forgotten even when there is no activity to hide
		// the keyboard for.
		KeyboardHost.getInstance().focusedInput = null;
		Activity activity = AppContext.getActivity();
		if (activity == null || activity.getWindow() == null)
			return;
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's window token identifies the activity's window to the input method
		// manager; flag 0 adds no extra hide conditions.
		manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
