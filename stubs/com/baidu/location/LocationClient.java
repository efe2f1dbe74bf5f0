/* Stand-in for the Baidu location SDK's LocationClient: the location device is not rebuilt.
 * Started, it reports the host's last known location from Android's LocationManager (GPS, then
 * network provider) once to its listeners on the main looper, in BD-09 when the option asks for
 * "bd09ll". With no known location it reports nothing. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation fix = started ? lastKnown() : null;
			if (fix != null) {
				for (BDLocationListener l : listeners) {
					l.onReceiveLocation(fix);
				}
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location found = null;
		try {
			if (option.openGps) {
				found = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (found == null) {
				found = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException | IllegalArgumentException e) {
			// No location permission or no such provider: nothing to report.
		}
		// With no fix this stub calls no listener, while the SDK still delivers a location whose
		// type code marks the failure.
		if (found == null) {
			return null;
		}
		LatLng at = new LatLng(found.getLatitude(), found.getLongitude());
		// Any coorType other than "bd09ll" gives raw WGS-84 here, while the SDK returns GCJ-02 for
		// "gcj02", which is also its default.
		if ("bd09ll".equals(option.coorType)) {
			at = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(at).convert();
		}
		return new BDLocation(at.latitude, at.longitude, found.getAccuracy());
	}
}
