/* Stand-in for the Baidu map SDK's OverlayManager: puts a set of overlay options on a BaiduMap
 * and receives marker and line taps (BaiduMap.setOnMarkerClickListener takes it). */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;

import java.util.List;

public abstract class OverlayManager {
	private final BaiduMap map;

	public OverlayManager(BaiduMap map) {
		this.map = map;
	}

	/** The overlays this manager puts on the map. */
	public abstract List<OverlayOptions> getOverlayOptions();

	/** Called for a tap on a marker; true when handled. */
	public abstract boolean onMarkerClick(Marker marker);

	/** Called for a tap on a line; true when handled. */
	public abstract boolean onPolylineClick(Polyline polyline);

	/** Adds every overlay of getOverlayOptions() to the map. */
	public void addToMap() {
		List<OverlayOptions> options = getOverlayOptions();
		if (options != null) {
			for (OverlayOptions o : options) {
				map.addOverlay(o);
			}
		}
	}
}
