/*
 * Android activity that bootstraps the runtime and routes input to the page on top. onCreate works
 * in a fixed order: it records itself as the static activity and fills Screen from the display
 * metrics. It then loads labels, creates Env and sets the route base to the document path, and
 * only then asks SensorHub to open the document, finishing the activity when that returns null.
 * Back and key events go to SensorHub's current page, and show swaps a page's view in as content.
 * onDestroy closes SensorHub and clears the static reference.
 */
package com.calvolia.mscapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calvolia.config.Labels;
import com.calvolia.config.Screen;
import com.calvolia.core.Routes;
import com.calvolia.element.MapNotifier;
import com.calvolia.map.BasePage;
import com.calvolia.map.SensorHub;
import com.calvolia.runtime.Env;

/**
 * The launcher: it sets up the runtime (screen, labels, environment) and opens the MSC
 * document the intent names (the file path in the extra "msc", else the asset example.msc)
 * as the first page. The page on top of SensorHub's pages is the activity's content.
 */
public class AppContext extends Activity {

	/** The intent extra naming the document to open. */
	public static final String EXTRA_MSC = "msc";
	/**
	 * Opened when the intent has no "msc" extra, or there is no intent.
	 */
	public static final String DEFAULT_DOCUMENT = "example.msc";

	/**
	 * Static so code without a reference can reach the activity; set in onCreate and cleared only
	 * in onDestroy.
	 */
	private static AppContext activity;

	/** The running activity, else the environment's context; null before the start. */
	public static Context getContext() {
		if (activity != null)
			return activity;
		return Env.instance != null ? Env.instance.context : null;
	}

	/** The running activity, or null. */
	public static Activity getActivity() {
		return activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Screen.WIDTH = metrics.widthPixels;
		Screen.HEIGHT = metrics.heightPixels;
		// Looks up the platform's status_bar_height dimension by name; an identifier of 0 means it
		// is absent, and then the margin is 0.
		int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
		Screen.MARGIN = statusBar > 0 ? getResources().getDimensionPixelSize(statusBar) : 0;
		// Example: a display 1920 pixels high with a 63-pixel status bar leaves a CONTENT_HEIGHT
		// of 1857.
		Screen.CONTENT_HEIGHT = Screen.HEIGHT - Screen.MARGIN;
		Screen.PLATFORM = "Android";
		Labels.load(this);
		new Env(getApplicationContext());
		String document = getIntent() != null ? getIntent().getStringExtra(EXTRA_MSC) : null;
		if (document == null)
			document = DEFAULT_DOCUMENT;
		// Set before the document opens, so the Routes.ROOT.resolve calls made while it loads
		// already see this base.
		Routes.ROOT.setBase(document);
		if (SensorHub.getInstance().openDocument(document, null, "_self") == null)
			finish();
	}

	/** Makes the page's view the content of the running activity. */
	public static void show(BasePage page) {
		View view = page.getView();
		if (activity == null || view == null)
			return;
		// A view that still has a parent cannot become the content, so it is detached first.
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		activity.setContentView(view);
	}

	/** Back goes back on the current page (closing it unless its header takes the click). */
	@Override
	public void onBackPressed() {
		BasePage page = SensorHub.currentPage();
		if (page != null)
			page.back();
		else
			super.onBackPressed();
	}

	/** The menu key opens the current page's menu; other keys go to its script (MapNotifier.key). */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BasePage page = SensorHub.currentPage();
		if (page != null && keyCode == KeyEvent.KEYCODE_MENU) {
			page.menu();
			return true;
		}
		// Keys other than menu reach the script as a key-down, flagged when the key is Enter, and
		// still go on to the default handling.
		if (page != null)
			MapNotifier.key(page, true, keyCode == KeyEvent.KEYCODE_ENTER);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key-up always reaches the script as not Enter.
		if (SensorHub.currentPage() != null)
			MapNotifier.key(SensorHub.currentPage(), false, false);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// SensorHub is closed before the static reference is dropped.
		SensorHub.getInstance().close();
		// Cleared only when it still points at this instance, so a newer activity that has already
		// taken the reference keeps it.
		if (activity == this)
			activity = null;
		super.onDestroy();
	}
}
