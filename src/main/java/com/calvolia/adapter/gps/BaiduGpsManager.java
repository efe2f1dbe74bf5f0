/*
 * Reports whether the device's GPS location provider is switched on, asking Android's
 * LocationManager through the application context.
 */
package com.calvolia.adapter.gps;

import android.content.Context;
import android.location.LocationManager;

import com.calvolia.mscapp.AppContext;

/**
 * The device's location state as the map adapters see it.
 */
public class BaiduGpsManager {

	/** Whether the GPS provider is enabled; false without a running application. */
	public static boolean isGpsEnabled() {
		Context context = AppContext.getContext();
		if (context == null)
			return false;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing location service counts as disabled rather than failing.
		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
