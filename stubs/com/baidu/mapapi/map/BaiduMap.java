/* Stand-in for the Baidu map SDK's BaiduMap: keeps the state the project's code sets (centre and
 * zoom, map type, traffic layer, overlays, info window, my-location layer and data, click
 * listeners) with getters so a run can read it; no rendering. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	/** Map taps; nothing is drawn, so only a test or the host calls it. */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	/** Starts at Beijing's centre, zoom 12. */
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private InfoWindow infoWindow;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private OnMapClickListener mapClickListener;
	private OverlayManager markerClickListener;

	BaiduMap() {
	}

	public synchronized MapStatus getMapStatus() {
		return status;
	}

	public synchronized void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	/** Applies the update at once: no animation is drawn. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** No screen projection: nothing is rendered. */
	public Object getProjection() {
		return null;
	}

	public synchronized void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public synchronized int getMapType() {
		return mapType;
	}

	public synchronized void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public synchronized boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	/** Puts an overlay made from the options on the map; null options add nothing. */
	public synchronized Overlay addOverlay(OverlayOptions options) {
		if (options == null) {
			return null;
		}
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	synchronized void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	/** The overlays on the map, oldest first (a copy). */
	public synchronized List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/** Takes every overlay and the info window off the map. */
	public synchronized void clear() {
		for (Overlay o : overlays) {
			o.map = null;
		}
		overlays.clear();
		infoWindow = null;
	}

	public synchronized void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public synchronized void hideInfoWindow() {
		infoWindow = null;
	}

	/** The info window shown, or null. */
	public synchronized InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public synchronized void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public synchronized boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public synchronized void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public synchronized MyLocationData getMyLocationData() {
		return myLocationData;
	}

	public synchronized void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/**
	 * This only stores the manager, so nothing here calls its onMarkerClick, while the SDK calls
	 * its marker click listener when a marker is tapped.
	 */
	public synchronized void setOnMarkerClickListener(OverlayManager listener) {
		markerClickListener = listener;
	}

	public synchronized OverlayManager getMarkerClickListener() {
		return markerClickListener;
	}
}
