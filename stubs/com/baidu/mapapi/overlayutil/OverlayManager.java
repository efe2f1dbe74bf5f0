/* Stand-in for the Baidu map SDK's OverlayManager: puts a set of overlay options on a BaiduMap
 * (and takes them off again) and receives marker and line taps (BaiduMap.setOnMarkerClickListener
 * takes it). */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager {
	private final BaiduMap map;
	private final List<Overlay> added = new ArrayList<Overlay>();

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
		// A second call adds the overlays again here, while the SDK's OverlayManager calls
		// removeFromMap first.
		List<OverlayOptions> options = getOverlayOptions();
		if (options != null) {
			for (OverlayOptions o : options) {
				added.add(map.addOverlay(o));
			}
		}
	}

	/** Takes the overlays that addToMap put on the map off it. */
	public void removeFromMap() {
		for (Overlay o : added) {
			o.remove();
		}
		added.clear();
	}
}
